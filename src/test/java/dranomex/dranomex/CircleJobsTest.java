/*
 * Drives the circle tab end to end under Robolectric against the test server. Tests start
 * MainActivity, switch to the circle tab and build the next screen themselves from the intent the
 * app asked to start. Server data is read and changed through server.state(), which the tests
 * treat as the live store the server answers from, so seeded posts, error switches and counts show
 * up in the app. Answers arrive on okhttp threads and reach the screens only when waitFor or
 * waitForAnswers idles the main looper.
 */
package dranomex.dranomex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.Activity.MePage.CommonInputActivity;
import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Activity.MePage.PostDetailsActivity;
import dranomex.dranomex.Activity.MePage.PublicationBrowserActivity;
import dranomex.dranomex.Activity.PreviewImageActivity;
import dranomex.dranomex.Activity.PublishActivity;
import dranomex.dranomex.Utils.Constants;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: the circle tab, a post, following, comments and publishing. */
public class CircleJobsTest extends AppTest {

    @After
    public void tearDown() {
        // Runs after every test, so the id set by login() and any sticky events posted during the
        // test do not reach the next test's screens.
        Constants.ID = 0;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The app as it starts, on the circle tab, once its first page shows. */
    private static MainActivity circle() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_circle).performClick();
        // The adapter may still be unset right after the click, so it is checked for null before
        // its count is read.
        waitFor(() -> list(main).getAdapter() != null && list(main).getAdapter().getItemCount() > 0);
        return main;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_circle);
    }

    private static SmartRefreshLayout refresh(Activity a) {
        // Relies on the feed list being the direct child of the SmartRefreshLayout; any other
        // parent would fail the cast.
        return (SmartRefreshLayout) list(a).getParent();
    }

    private static int count(String list) {
        // Reads the size of a named array in the live server state, so the count reflects posts or
        // comments the server has added or removed.
        return server.state().getAsJsonArray(list).size();
    }

    /** The feed position of the first row that shows text. */
    private static int find(MainActivity main, String text) {
        int position = 0;
        // row scrolls each position into view before its texts are read; if no row carries the
        // text, row's wait for a position past the end times out with an AssertionError.
        while (!texts(row(list(main), position)).contains(text)) {
            position++;
        }
        return position;
    }

    private static PostDetailsActivity openPost(MainActivity main, int position, String type) {
        row(list(main), position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The calls below pass "post" for the logged-in user's own posts and "circle" for another
        // author's post.
        assertEquals(type, intent.getStringExtra("type"));
        PostDetailsActivity post = Robolectric.buildActivity(PostDetailsActivity.class, intent).setup().get();
        // The activity is built from the captured intent because Robolectric does not start it; a
        // filled title marks the page's first answer as bound.
        waitFor(() -> ((TextView) post.findViewById(R.id.PostDetails_TitleName)).length() > 0);
        return post;
    }

    @Test
    public void browsesHotAndFollowedPostsAndPreviewsAnImage() {
        JsonArray posts = server.state().getAsJsonArray("coteries");
        // Copies post 0 until there are twelve posts, so the feed needs a second page; deepCopy
        // keeps the original untouched when the copy's fields change.
        while (posts.size() < 12) {
            JsonObject p = posts.get(0).getAsJsonObject().deepCopy();
            p.addProperty("id", 200 + posts.size());
            p.addProperty("title", "分页帖子" + posts.size());
            // Id, title and time follow the list size: at size 3 the copy gets id 203, title 分页帖子3
            // and time 00:00:03, and size 11 wraps to 00:00:01.
            p.addProperty("addTime", "2026-01-01 00:00:0" + posts.size() % 10);
            posts.add(p);
        }
        MainActivity main = circle();
        assertEquals(View.GONE, main.findViewById(R.id.tv_circle_care).getVisibility());
        RecyclerView list = list(main);
        // The first page holds ten of the twelve posts; the other two must come from load-more.
        assertEquals(10, list.getAdapter().getItemCount());
        // a load-more lost to a network error asks for the same page the next time (issue 38)
        loadMoreAfterFailure(list);
        // The retry after the failed load-more must bring the list to the server's full count,
        // neither repeating nor skipping a page.
        waitFor(() -> list.getAdapter().getItemCount() == count("coteries"));
        // post 1 (oldest of the seed) carries an image: its tap previews the full address
        int seed1 = count("coteries") - 1;
        while (!texts(row(list, seed1)).contains("Java 入门第一周打卡")) {
            seed1--;
        }
        RecyclerView images = row(list, seed1).findViewById(R.id.rv_circle_item_image);
        row(images, 0).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the image's full address, which is the base URL joined to the
        // stored path.
        assertEquals(Arrays.asList(Constants.MAIN_URL + "/images/coterie/1.png"), preview.getStringArrayListExtra("paths"));

        // logged in, the following tab lists the posts user 1 follows (seed: post 1)
        login("13800000001");
        MainActivity mine = circle();
        mine.findViewById(R.id.tv_circle_care).performClick();
        // User 1 follows one seeded post, so the following list must hold exactly one row.
        waitFor(() -> list(mine).getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list(mine), 0)).contains("Java 入门第一周打卡"));
    }

    @Test
    public void recycledRowsShowOnlyTheirOwnPostsTextAndImages() {
        // posts with text and an image, with only an image, and with no contents (issue 39)
        JsonArray posts = server.state().getAsJsonArray("coteries");
        for (int i = 0; i < 9; i++) {
            JsonObject p = posts.get(0).getAsJsonObject().deepCopy();
            p.addProperty("id", 300 + i);
            p.addProperty("title", "图片帖子" + i);
            p.addProperty("addTime", "2027-01-01 00:00:0" + i);
            // Copies take one of three shapes by i % 3. A remainder of 0 keeps all blocks, 1 drops
            // the first block and leaves only images, and 2 removes the block list; for example, i
            // = 4 gives 4 % 3 = 1, an image-only post.
            if (i % 3 == 1) {
                p.getAsJsonArray("coterieContentList").remove(0);
            } else if (i % 3 == 2) {
                p.remove("coterieContentList");
            }
            posts.add(p);
        }
        try {
            RecyclerView list = list(circle());
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = row(list, i);
                String title = ((TextView) row.findViewById(R.id.tv_circle_item_title)).getText().toString();
                String text = "";
                int images = 0;
                // Expected values come from the server state, matched by title. text is the last
                // text block's content and images counts the other blocks; a post without a block
                // list expects empty text and zero images.
                for (int k = 0; k < posts.size(); k++) {
                    JsonObject p = posts.get(k).getAsJsonObject();
                    if (p.get("title").getAsString().equals(title) && p.has("coterieContentList")) {
                        for (com.google.gson.JsonElement c : p.getAsJsonArray("coterieContentList")) {
                            if (c.getAsJsonObject().get("type").getAsString().equals("text")) {
                                text = c.getAsJsonObject().get("content").getAsString();
                            } else {
                                images++;
                            }
                        }
                    }
                }
                assertEquals(title, text, ((TextView) row.findViewById(R.id.tv_circle_item_context)).getText().toString());
                RecyclerView grid = row.findViewById(R.id.rv_circle_item_image);
                // A grid with no adapter counts as zero images, which matches a post whose row
                // never set one up.
                assertEquals(title, images, grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount());
            }
        } finally {
            // Removes the nine copies from the end, where add put them, so later tests see the
            // server's posts as before even when an assertion failed.
            for (int i = 0; i < 9; i++) {
                posts.remove(posts.size() - 1);
            }
        }
    }

    @Test
    public void likesAPost() throws InterruptedException {
        MainActivity out = circle();
        // While logged out, tapping like opens the login screen instead of sending a like.
        row(list(out), 0).findViewById(R.id.tv_circle_dianzan).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        login("13800000002");
        MainActivity main = circle();
        TextView like = row(list(main), 0).findViewById(R.id.tv_circle_dianzan);
        String before = like.getText().toString();
        // The label looks like " (5)"; stripping the non-digits gives 5, and the next tap must
        // then show " (6)".
        int n = Integer.parseInt(before.replaceAll("\\D", ""));
        like.performClick();
        waitFor(() -> like.getText().toString().equals(" (" + (n + 1) + ")"));
        like.performClick();
        // A second tap by the same user takes the like back and restores the original label.
        waitFor(() -> like.getText().toString().equals(before));

        // a like answered after a pull to refresh started counts on the post tapped (issue 38)
        Dispatcher calls = OkHttpUtils.getOkHttpClient().dispatcher();
        like.performClick();
        // Waits on okhttp alone without idling the main looper, so the like's answer is back but
        // not yet delivered when the pull to refresh starts.
        while (calls.runningCallsCount() > 0) {
            Thread.sleep(20);
        }
        refresh(main).autoRefresh();
        // Idling now delivers the like's answer and the refresh together; the refreshed row 0 must
        // still show one more like.
        waitForAnswers();
        TextView again = row(list(main), 0).findViewById(R.id.tv_circle_dianzan);
        assertEquals(" (" + (n + 1) + ")", again.getText().toString());
        // Undoing the like leaves the server's count as the other tests expect it.
        again.performClick(); // takes the like back on the server
        waitForAnswers();
    }

    /** Issue 38: the feed refreshed twice at once, without network, and as the app closes. */
    @Test
    public void refreshesTwiceOfflineAndWhileClosing() {
        // The activity is kept as a controller so it can be destroyed while an answer is still
        // under way.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        main.findViewById(R.id.rb_circle).performClick();
        waitFor(() -> list(main).getAdapter() != null && list(main).getAdapter().getItemCount() > 0);
        int shown = list(main).getAdapter().getItemCount();
        refresh(main).autoRefresh();
        // Switching to the hot tab while the refresh is pending starts a second load of the same
        // feed; after both answers the row count must not grow.
        main.findViewById(R.id.tv_circle_hot).performClick();
        waitForAnswers();
        assertEquals(shown, list(main).getAdapter().getItemCount());

        // With no active network, the refresh layout must not remain refreshing.
        disconnected(refresh(main)::autoRefresh);
        assertFalse(refresh(main).isRefreshing());

        refresh(main).autoRefresh();
        // Destroying before the answer is delivered checks that the late answer is taken without
        // error once waitForAnswers idles the looper.
        app.destroy();
        waitForAnswers();
    }

    @Test
    public void readsFollowsAndCommentsAPost() {
        login("13900002301");
        MainActivity main = circle();
        // left before its first answers arrive, the page takes them quietly
        row(list(main), find(main, "口语打卡第三天")).performClick();
        Intent early = shadowOf(main).getNextStartedActivity();
        // answersAfter holds the server's answers until this page has run through to destroy, so
        // its first loads answer a page that is already gone.
        answersAfter(() -> Robolectric.buildActivity(PostDetailsActivity.class, early).setup().pause().stop().destroy());
        PostDetailsActivity post = openPost(main, find(main, "口语打卡第三天"), "circle");
        View root = post.getWindow().getDecorView();
        // Index 2 of the seed holds this post; its browse count is read from the live state after
        // the page has loaded.
        JsonObject p3 = server.state().getAsJsonArray("coteries").get(2).getAsJsonObject();
        waitFor(() -> texts(root).contains("今天练习了机场对话。"));
        assertTrue(texts(root).containsAll(Arrays.asList("口语打卡第三天", "李华", p3.get("browseCounts").getAsInt() + " 阅读")));

        // following the author: the post joins the following tab; a second tap undoes it
        TextView follow = post.findViewById(R.id.PostDetails_follow);
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("已关注"));
        MainActivity again = circle();
        again.findViewById(R.id.tv_circle_care).performClick();
        // The user now follows only this post's author, so the following tab holds exactly that
        // one post.
        waitFor(() -> list(again).getAdapter().getItemCount() == 1);
        assertTrue(texts(list(again)).contains("口语打卡第三天"));
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("关注"));

        // comments: an empty one is refused, a comment and a reply to it show
        int comments = count("comments");
        post.findViewById(R.id.PostDetails_Bu_comment).performClick();
        assertEquals("请输入评价", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true); // ButterKnife takes the next click once the looper ran
        assertEquals(comments, count("comments"));
        ((EditText) post.findViewById(R.id.PostDetails_Edcomment)).setText("一起加油");
        post.findViewById(R.id.PostDetails_Bu_comment).performClick();
        RecyclerView list = post.findViewById(R.id.PostDetails_evaluate_Rec);
        // The mobile 13900002301 logged in above shows as 2301号学员 on its comment.
        waitFor(() -> texts(list).containsAll(Arrays.asList("2301号学员", "一起加油")));
        row(list, 0).findViewById(R.id.item_commten_commtenImg).performClick();
        // The reply box is a PopupWindow, found through the application's shadow as the most
        // recent one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.tv_pat_gender_Ed)).setText("明天继续");
        popup.getContentView().findViewById(R.id.PostDetails_Bu_but).performClick();
        waitFor(() -> texts(root).contains("2301号学员回复:明天继续"));
        // The comment and its reply are both stored, which raises the server's count by two.
        assertEquals(comments + 2, count("comments"));
        // liking a comment: the like is the comment's, so a second one is refused and the reopened page
        // (newest comment first) counts it
        TextView like = row(list, 0).findViewById(R.id.item_commten_Yan);
        like.performClick();
        waitFor(() -> like.getText().toString().equals(" (1)"));
        like.performClick();
        // The repeated like is refused with a toast, and the label stays at one.
        waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(" (1)", like.getText().toString());
        ((EditText) post.findViewById(R.id.PostDetails_Edcomment)).setText("明天见");
        post.findViewById(R.id.PostDetails_Bu_comment).performClick();
        // Two top-level comments give two rows, because the reply does not add a row of its own.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list(main), find(main, "口语打卡第三天")).performClick();
        ActivityController<PostDetailsActivity> page = Robolectric.buildActivity(PostDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView reopened = page.get().findViewById(R.id.PostDetails_evaluate_Rec);
        waitFor(() -> reopened.getAdapter() != null && reopened.getAdapter().getItemCount() == 2
                && ((TextView) page.get().findViewById(R.id.PostDetails_TitleName)).length() > 0);
        // Newest-first order puts 明天见 at position 0 and the liked 一起加油 at position 1; the reopened
        // page shows its count as a bare "1".
        assertEquals("1", ((TextView) row(reopened, 1).findViewById(R.id.item_commten_Yan)).getText().toString());

        // left while a follow, a comment and a like are under way, the page takes their answers quietly
        answersAfter(() -> {
            // The follow, comment and like are sent while the answers are held, and then the page
            // is destroyed; the server still records all three.
            page.get().findViewById(R.id.PostDetails_follow).performClick();
            // Idling once re-enables ButterKnife's debounced clicks before the next tap.
            waitFor(() -> true);
            ((EditText) page.get().findViewById(R.id.PostDetails_Edcomment)).setText("再见");
            page.get().findViewById(R.id.PostDetails_Bu_comment).performClick();
            row(reopened, 0).findViewById(R.id.item_commten_Yan).performClick();
            page.pause().stop().destroy();
        });
        // Four comments are stored: 一起加油, its reply, 明天见 and 再见.
        assertEquals(comments + 4, count("comments"));
    }

    @Test
    public void publishesAPostWithTextAndImage() throws Exception {
        MainActivity out = circle();
        out.findViewById(R.id.iv_circle_push).performClick();
        assertEquals("您还未登陆！", ShadowToast.getTextOfLatestToast());

        login("13800000002");
        MainActivity main = circle();
        main.findViewById(R.id.iv_circle_push).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("add", intent.getStringExtra("commten"));
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.et_title)).setText("周末学习小结");
        shadowOf(publish).clickMenuItem(R.id.menu_done);
        // A title alone is refused; the draft must contain at least one block.
        assertEquals("请添加内容", ShadowToast.getTextOfLatestToast());

        addText(publish, "这周学完了链表。");
        byte[] png = addImage(publish);
        int posts = count("coteries");
        // an upload the server answers with an error page ends the wait; the post is not made
        JsonObject ids = server.state().getAsJsonObject("nextId");
        int upload = ids.get("upload").getAsInt();
        // Setting the server's next upload id to a string makes the upload answer with an error
        // page; the finally block puts the number back for the real send.
        ids.addProperty("upload", "none");
        try {
            shadowOf(publish).clickMenuItem(R.id.menu_done);
            Robolectric.buildActivity(PublicationBrowserActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get()
                    .findViewById(R.id.tv_right).performClick();
            Dialog wait = ShadowDialog.getLatestDialog();
            // The wait dialog is the latest dialog shown after the send tap; its closing marks the
            // failed upload as handled.
            waitFor(() -> !wait.isShowing());
        } finally {
            ids.addProperty("upload", upload);
        }
        // The failed upload must not create a post.
        assertEquals(posts, count("coteries"));
        PublicationBrowserActivity browser = send(publish);
        assertTrue(texts(browser.getWindow().getDecorView()).containsAll(Arrays.asList("周末学习小结", "这周学完了链表。")));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());

        // the feed refreshes: the new post heads it, its image served back as uploaded
        assertEquals(posts + 1, count("coteries"));
        // The feed refreshes after publishing, so the test waits for the new post to appear at row
        // 0.
        waitFor(() -> texts(row(list(main), 0)).contains("周末学习小结"));
        assertTrue(texts(row(list(main), 0)).contains("这周学完了链表。"));
        // its page shows the blocks in the order sent (text, then image); the image is served back
        PostDetailsActivity post = openPost(main, 0, "post");
        RecyclerView blocks = post.findViewById(R.id.PostDetails_Rec);
        waitFor(() -> blocks.getAdapter().getItemCount() == 2);
        // View type 1 is the text block and view type 0 the image, which matches the order in
        // which they were added.
        assertEquals(Arrays.asList(1, 0), Arrays.asList(blocks.getAdapter().getItemViewType(0), blocks.getAdapter().getItemViewType(1)));
        row(blocks, 1).findViewById(R.id.my_post_details_img).performClick();
        String url = shadowOf(post).getNextStartedActivity().getStringArrayListExtra("paths").get(0);
        // Opens the image's URL over HTTP to the test server and compares the bytes with those
        // picked.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(png, readAll(in));
        }
    }

    /** Issue 21: a user deletes one of their posts from its page and edits another, its image kept. */
    @Test
    public void deletesAndEditsOwnPosts() throws Exception {
        login("13800000001");
        MainActivity main = circle();
        int posts = count("coteries");
        for (String title : new String[]{"要删的帖子", "要改的帖子"}) {
            main.findViewById(R.id.iv_circle_push).performClick();
            PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            ((EditText) publish.findViewById(R.id.et_title)).setText(title);
            addText(publish, title + "正文");
            if (title.equals("要改的帖子")) {
                addImage(publish);
            }
            send(publish);
        }
        // The server appends new posts, so the two drafts sit at indices posts and posts + 1; with
        // 5 posts before, for example, the post to edit is at index 6. Holding the reference means
        // the later deletion, which shifts it to index posts, does not matter.
        JsonObject edited = server.state().getAsJsonArray("coteries").get(posts + 1).getAsJsonObject();
        // Block 1 is the uploaded image, which comes after the text block added first; its stored
        // path must survive the edit.
        String image = edited.getAsJsonArray("coterieContentList").get(1).getAsJsonObject().get("content").getAsString();

        PostDetailsActivity doomed = openPost(main, find(main, "要删的帖子"), "post");
        doomed.findViewById(R.id.tv_right_two).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.Post_Delete).performClick();
        // Deleting closes the page; waitForAnswers then lets the feed take any reload before the
        // count is checked.
        waitFor(doomed::isFinishing);
        waitForAnswers();
        assertEquals(posts + 1, count("coteries"));

        // editing: the page loads the title and both blocks; the text is replaced (after the kept image, as in the draft)
        PostDetailsActivity post = openPost(main, find(main, "要改的帖子"), "post");
        post.findViewById(R.id.tv_right_two).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.Post_Modify).performClick();
        // The edit opens the same editor, built from the intent the post page asked to start.
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        RecyclerView blocks = publish.findViewById(R.id.rv_content);
        waitFor(() -> blocks.getAdapter().getItemCount() == 2);
        EditText title = publish.findViewById(R.id.et_title);
        assertEquals("要改的帖子", title.getText().toString());
        title.setText("改好的帖子");
        // Removing block 0 drops the old text and leaves the image; the new text is then added
        // after it.
        row(blocks, 0).findViewById(R.id.iv_remove).performClick();
        addText(publish, "改好的正文");
        send(publish);
        // Editing changes the post in place, so the count stays at one above the starting count.
        assertEquals(posts + 1, count("coteries"));
        // edited is the same live object, so the server's in-place update is visible through it.
        assertEquals("改好的帖子", edited.get("title").getAsString());
        assertEquals("[{\"type\":\"image\",\"content\":\"" + image + "\"},{\"type\":\"text\",\"content\":\"改好的正文\"}]",
                edited.get("coterieContentList").toString());
        // the feed shows exactly the edited post of the two
        waitFor(() -> texts(list(main)).contains("改好的正文"));
        List<String> feed = texts(list(main));
        assertEquals(1, Collections.frequency(feed, "改好的帖子"));
        assertTrue(!feed.contains("要删的帖子") && !feed.contains("要改的帖子"));

        // another user's post opens without the menu
        PostDetailsActivity other = openPost(main, find(main, "口语打卡第三天"), "circle");
        assertEquals(View.GONE, other.findViewById(R.id.tv_right_two).getVisibility());
    }

    private static void addText(PublishActivity publish, String text) {
        // The text editor is a separate activity built from the captured intent; its done item
        // ends the input.
        publish.findViewById(R.id.tv_add_text).performClick();
        CommonInputActivity input = Robolectric.buildActivity(CommonInputActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        ((EditText) input.findViewById(R.id.et_input)).setText(text);
        shadowOf(input).clickMenuItem(R.id.menu_done);
    }

    /** Picks a new local image through the picture dialog; returns its bytes. */
    private static byte[] addImage(PublishActivity publish) throws Exception {
        // The bytes are text made unique by System.nanoTime, so the later comparison proves that
        // this very upload was served back.
        byte[] png = ("picked image " + System.nanoTime()).getBytes("UTF-8");
        File picked = new File(publish.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png);
        publish.findViewById(R.id.tv_add_image).performClick();
        // Idling lets the picture dialog fragment be attached before it is looked up by tag.
        waitFor(() -> true);
        Fragment dialog = publish.getSupportFragmentManager().findFragmentByTag("PictureChooseDialog");
        dialog.getView().findViewById(R.id.tv_local_choose).performClick();
        Fragment chooser = publish.getSupportFragmentManager().findFragmentByTag("RxChooseResultFragment");
        // Delivers a successful result carrying the file's Uri straight to the chooser fragment,
        // under request code 909.
        chooser.onActivityResult(909, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return png;
    }

    /** Sends the draft from its preview and waits until the preview closes on the server's answer. */
    private static PublicationBrowserActivity send(PublishActivity publish) {
        shadowOf(publish).clickMenuItem(R.id.menu_done);
        PublicationBrowserActivity browser = Robolectric.buildActivity(PublicationBrowserActivity.class,
                shadowOf(publish).getNextStartedActivity()).setup().get();
        browser.findViewById(R.id.tv_right).performClick();
        waitFor(browser::isFinishing);
        return browser;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Reads 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }
}
