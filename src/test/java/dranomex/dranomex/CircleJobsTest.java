package dranomex.dranomex;

import android.app.Activity;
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

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: the circle tab, a post, following, comments and publishing. */
public class CircleJobsTest extends AppTest {

    @After
    public void tearDown() {
        Constants.ID = 0;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The app as it starts, on the circle tab, once its first page shows. */
    private static MainActivity circle() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_circle).performClick();
        waitFor(() -> list(main).getAdapter() != null && list(main).getAdapter().getItemCount() > 0);
        return main;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_circle);
    }

    private static SmartRefreshLayout refresh(Activity a) {
        return (SmartRefreshLayout) list(a).getParent();
    }

    private static int count(String list) {
        return server.state().getAsJsonArray(list).size();
    }

    /** The feed position of the first row that shows text. */
    private static int find(MainActivity main, String text) {
        int position = 0;
        while (!texts(row(list(main), position)).contains(text)) {
            position++;
        }
        return position;
    }

    private static PostDetailsActivity openPost(MainActivity main, int position, String type) {
        row(list(main), position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type, intent.getStringExtra("type"));
        PostDetailsActivity post = Robolectric.buildActivity(PostDetailsActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) post.findViewById(R.id.PostDetails_TitleName)).length() > 0);
        return post;
    }

    @Test
    public void browsesHotAndFollowedPostsAndPreviewsAnImage() {
        JsonArray posts = server.state().getAsJsonArray("coteries");
        while (posts.size() < 12) {
            JsonObject p = posts.get(0).getAsJsonObject().deepCopy();
            p.addProperty("id", 200 + posts.size());
            p.addProperty("title", "分页帖子" + posts.size());
            p.addProperty("addTime", "2026-01-01 00:00:0" + posts.size() % 10);
            posts.add(p);
        }
        MainActivity main = circle();
        assertEquals(View.GONE, main.findViewById(R.id.tv_circle_care).getVisibility());
        RecyclerView list = list(main);
        assertEquals(10, list.getAdapter().getItemCount());
        // a load-more lost to a network error asks for the same page the next time (issue 38)
        OkHttpClient client = networkDown();
        list.scrollBy(0, 100000);
        waitForAnswers();
        OkHttpUtils.initClient(client);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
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
        assertEquals(Arrays.asList(Constants.MAIN_URL + "/images/coterie/1.png"), preview.getStringArrayListExtra("paths"));

        // logged in, the following tab lists the posts user 1 follows (seed: post 1)
        login("13800000001");
        MainActivity mine = circle();
        mine.findViewById(R.id.tv_circle_care).performClick();
        waitFor(() -> list(mine).getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list(mine), 0)).contains("Java 入门第一周打卡"));
    }

    @Test
    public void likesAPost() {
        MainActivity out = circle();
        row(list(out), 0).findViewById(R.id.tv_circle_dianzan).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        login("13800000002");
        MainActivity main = circle();
        TextView like = row(list(main), 0).findViewById(R.id.tv_circle_dianzan);
        String before = like.getText().toString();
        int n = Integer.parseInt(before.replaceAll("\\D", ""));
        like.performClick();
        waitFor(() -> like.getText().toString().equals(" (" + (n + 1) + ")"));
        like.performClick();
        waitFor(() -> like.getText().toString().equals(before));

        // a like answered after a pull to refresh started counts on the post tapped (issue 38)
        like.performClick();
        refresh(main).autoRefresh();
        waitForAnswers();
        TextView again = row(list(main), 0).findViewById(R.id.tv_circle_dianzan);
        assertEquals(" (" + (n + 1) + ")", again.getText().toString());
        again.performClick(); // takes the like back on the server
        waitForAnswers();
    }

    /** Issue 38: the feed refreshed twice at once, without network, and as the app closes. */
    @Test
    public void refreshesTwiceOfflineAndWhileClosing() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        main.findViewById(R.id.rb_circle).performClick();
        waitFor(() -> list(main).getAdapter() != null && list(main).getAdapter().getItemCount() > 0);
        int shown = list(main).getAdapter().getItemCount();
        refresh(main).autoRefresh();
        main.findViewById(R.id.tv_circle_hot).performClick();
        waitForAnswers();
        assertEquals(shown, list(main).getAdapter().getItemCount());

        offline(refresh(main)::autoRefresh);
        assertFalse(refresh(main).isRefreshing());

        refresh(main).autoRefresh();
        app.destroy();
        waitForAnswers();
    }

    @Test
    public void readsFollowsAndCommentsAPost() {
        login("13900002301");
        MainActivity main = circle();
        PostDetailsActivity post = openPost(main, find(main, "口语打卡第三天"), "circle");
        View root = post.getWindow().getDecorView();
        JsonObject p3 = server.state().getAsJsonArray("coteries").get(2).getAsJsonObject();
        waitFor(() -> texts(root).contains("今天练习了机场对话。"));
        assertTrue(texts(root).containsAll(Arrays.asList("口语打卡第三天", "李华", p3.get("browseCounts").getAsInt() + " 阅读")));

        // following the author: the post joins the following tab; a second tap undoes it
        TextView follow = post.findViewById(R.id.PostDetails_follow);
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("已关注"));
        MainActivity again = circle();
        again.findViewById(R.id.tv_circle_care).performClick();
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
        waitFor(() -> texts(list).containsAll(Arrays.asList("2301号学员", "一起加油")));
        row(list, 0).findViewById(R.id.item_commten_commtenImg).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.tv_pat_gender_Ed)).setText("明天继续");
        popup.getContentView().findViewById(R.id.PostDetails_Bu_but).performClick();
        waitFor(() -> texts(root).contains("2301号学员回复:明天继续"));
        assertEquals(comments + 2, count("comments"));
        // liking a comment: its count follows each tap
        for (String expected : new String[]{" (1)", " (0)"}) {
            row(list, 0).findViewById(R.id.item_commten_Yan).performClick();
            waitFor(() -> ((TextView) row(list, 0).findViewById(R.id.item_commten_Yan)).getText().toString().equals(expected));
        }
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
        assertEquals("请添加内容", ShadowToast.getTextOfLatestToast());

        addText(publish, "这周学完了链表。");
        byte[] png = addImage(publish);
        int posts = count("coteries");
        PublicationBrowserActivity browser = send(publish);
        assertTrue(texts(browser.getWindow().getDecorView()).containsAll(Arrays.asList("周末学习小结", "这周学完了链表。")));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());

        // the feed refreshes: the new post heads it, its image served back as uploaded
        assertEquals(posts + 1, count("coteries"));
        waitFor(() -> texts(row(list(main), 0)).contains("周末学习小结"));
        assertTrue(texts(row(list(main), 0)).contains("这周学完了链表。"));
        // its page shows the blocks in the order sent (text, then image); the image is served back
        PostDetailsActivity post = openPost(main, 0, "post");
        RecyclerView blocks = post.findViewById(R.id.PostDetails_Rec);
        waitFor(() -> blocks.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(1, 0), Arrays.asList(blocks.getAdapter().getItemViewType(0), blocks.getAdapter().getItemViewType(1)));
        row(blocks, 1).findViewById(R.id.my_post_details_img).performClick();
        String url = shadowOf(post).getNextStartedActivity().getStringArrayListExtra("paths").get(0);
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
        JsonObject edited = server.state().getAsJsonArray("coteries").get(posts + 1).getAsJsonObject();
        String image = edited.getAsJsonArray("coterieContentList").get(1).getAsJsonObject().get("content").getAsString();

        PostDetailsActivity doomed = openPost(main, find(main, "要删的帖子"), "post");
        doomed.findViewById(R.id.tv_right_two).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.Post_Delete).performClick();
        waitFor(doomed::isFinishing);
        waitForAnswers();
        assertEquals(posts + 1, count("coteries"));

        // editing: the page loads the title and both blocks; the text is replaced, the image kept
        PostDetailsActivity post = openPost(main, find(main, "要改的帖子"), "post");
        post.findViewById(R.id.tv_right_two).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.Post_Modify).performClick();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        RecyclerView blocks = publish.findViewById(R.id.rv_content);
        waitFor(() -> blocks.getAdapter().getItemCount() == 2);
        EditText title = publish.findViewById(R.id.et_title);
        assertEquals("要改的帖子", title.getText().toString());
        title.setText("改好的帖子");
        row(blocks, 0).findViewById(R.id.iv_remove).performClick();
        addText(publish, "改好的正文");
        send(publish);
        assertEquals(posts + 1, count("coteries"));
        assertEquals("改好的帖子", edited.get("title").getAsString());
        assertEquals("[{\"type\":\"text\",\"content\":\"改好的正文\"},{\"type\":\"image\",\"content\":\"" + image + "\"}]",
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
        publish.findViewById(R.id.tv_add_text).performClick();
        CommonInputActivity input = Robolectric.buildActivity(CommonInputActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        ((EditText) input.findViewById(R.id.et_input)).setText(text);
        shadowOf(input).clickMenuItem(R.id.menu_done);
    }

    /** Picks a new local image through the picture dialog; returns its bytes. */
    private static byte[] addImage(PublishActivity publish) throws Exception {
        byte[] png = ("picked image " + System.nanoTime()).getBytes("UTF-8");
        File picked = new File(publish.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png);
        publish.findViewById(R.id.tv_add_image).performClick();
        waitFor(() -> true);
        Fragment dialog = publish.getSupportFragmentManager().findFragmentByTag("PictureChooseDialog");
        dialog.getView().findViewById(R.id.tv_local_choose).performClick();
        Fragment chooser = publish.getSupportFragmentManager().findFragmentByTag("RxChooseResultFragment");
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
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }
}
