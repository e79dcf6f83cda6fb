/*
 * Tests the information tab and the article screen under Robolectric against the shared fake
 * server, taking expected values from the server's JSON state. Covered are list paging, reading an
 * article and previewing its image, likes, comments and replies, and sharing an article or a
 * course. article(id) takes the entry at position id-1, so it relies on the seed articles sitting
 * in id order from 1. open builds the detail screen, waits for its title and fires the WebView
 * client's onPageFinished directly. The After hook drops the articles the paging test adds, all of
 * which have ids of 100 or more.
 */
package dranomex.dranomex;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.Platform;
import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Activity.Information.InfoDetailActivity;
import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Activity.PreviewImageActivity;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.View.Html5WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: the information tab, an article, its likes, comments, and sharing. */
public class InformationJobsTest extends AppTest {

    @After
    public void tearDown() {
        // the paging test's articles (ids from 100) would show in other tests' article lists
        JsonArray articles = server.state().getAsJsonArray("articles");
        // Walks backwards so that each removal does not shift the entries still to be checked.
        for (int i = articles.size() - 1; i >= 0; i--) {
            if (articles.get(i).getAsJsonObject().get("articleId").getAsInt() >= 100) {
                articles.remove(i);
            }
        }
    }

    private static JsonObject article(int id) {
        return server.state().getAsJsonArray("articles").get(id - 1).getAsJsonObject();
    }

    /** Opens an article as the list does and lets its page finish loading. */
    private static InfoDetailActivity open(int id) {
        InfoDetailActivity a = Robolectric.buildActivity(InfoDetailActivity.class,
                new Intent().putExtra("id", String.valueOf(id))).setup().get();
        TextView title = a.findViewById(R.id.tv_info_title);
        waitFor(() -> title.length() > 0);
        Html5WebView web = a.findViewById(R.id.wv_content);
        // Calling onPageFinished by hand makes the client's after-load step run; the URL argument
        // is null because only the call matters.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        return a;
    }

    @Test
    public void browsesPagesAndOpensAnArticle() {
        JsonArray articles = server.state().getAsJsonArray("articles");
        // Pads the list to 12 articles with copies of the first, so ten make one page and the rest
        // a second. A copy made at i gets id and title 100+i, a later time and clickNum i. With
        // three seed articles the copies run from id 103 to 111, and i=11 gives id 111, clickNum
        // 11 and the newest time, so it heads the list.
        for (int i = articles.size(); i < 12; i++) {
            JsonObject a = articles.get(0).getAsJsonObject().deepCopy();
            a.addProperty("articleId", 100 + i);
            a.addProperty("title", "分页资讯" + (100 + i));
            a.addProperty("publishTime", "2026-12-16 10:" + (10 + i) + ":00");
            a.addProperty("clickNum", i);
            articles.add(a);
        }
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_find).performClick();
        RecyclerView list = main.findViewById(R.id.rv_free_view);
        // The first page holds exactly ten rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // newest first: the last one added heads the list with its count, likes and date
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("分页资讯111", "11人看过", "0赞", "2026-12-16")));
        // a load-more lost to a network error asks for the same page the next time (issue 38)
        loadMoreAfterFailure(list);
        // After the retried load-more, the list must hold every article.
        waitFor(() -> list.getAdapter().getItemCount() == articles.size());
        EasyRefreshLayout pull = main.findViewById(R.id.easylayout);
        pull.autoRefresh();
        // A refresh shrinks the list back to the first page alone.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // a pull to refresh while the next page is on its way shows the first page alone (issue 38)
        list.scrollBy(0, 100000);
        pull.autoRefresh();
        waitForAnswers();
        assertEquals(10, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row passes its article id as a string extra, 111 for the head row.
        assertEquals("111", next.getStringExtra("id"));

        // without network a pull to refresh ends at once
        disconnected(pull::autoRefresh);
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void readsAnArticleAndPreviewsItsImage() {
        // Opening the article counts as a read, so the shown count is the stored clickNum plus
        // one.
        int reads = article(2).get("clickNum").getAsInt() + 1;
        InfoDetailActivity a = open(2);
        View root = a.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("路线很清楚，收藏了。"));
        assertTrue(texts(root).containsAll(Arrays.asList("Android 开发者的学习路线", reads + " 阅读",
                article(2).get("praiseCount").getAsInt() + "赞", "李华")));
        Html5WebView web = a.findViewById(R.id.wv_content);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        // The body is loaded as data with MAIN_URL as base URL, so relative paths inside it
        // resolve against the server.
        assertTrue(page.data.contains("先打好 Java 基础") && page.baseUrl.equals(Constants.MAIN_URL));
        // the page's script hands the tapped image's src to the "imageListener" interface
        String src = Constants.MAIN_URL + "/images/article/2-body.png";
        ((Html5WebView.OnPreviewImageListener) shadowOf(web).getJavascriptInterface("imageListener")).showImagePreview(src);
        Intent preview = shadowOf(a).getNextStartedActivity();
        // The preview receives a list holding only the tapped src, and the preview screen shows
        // its position as one of one.
        assertEquals(Arrays.asList(src), preview.getStringArrayListExtra("paths"));
        PreviewImageActivity p = Robolectric.buildActivity(PreviewImageActivity.class, preview).setup().get();
        assertTrue(texts(p.getWindow().getDecorView()).contains("1/1"));
    }

    @Test
    public void likesAnArticle() {
        InfoDetailActivity out = open(3);
        out.findViewById(R.id.title_zan).performClick();
        // A like while logged out sends the user to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        login("13800000002");
        int before = article(3).get("praiseCount").getAsInt();
        InfoDetailActivity a = open(3);
        TextView zan = a.findViewById(R.id.title_zan);
        // Two taps toggle the like: the first raises both the label and the stored praiseCount by
        // one and shows the pressed icon, and the second brings both back with the plain icon.
        // Starting from 4, the label reads 5 and then 4, and tv_info_time repeats the count with a
        // space before the like word.
        for (int tap = 1; tap <= 2; tap++) {
            int expected = before + (tap == 1 ? 1 : 0);
            zan.performClick();
            waitFor(() -> zan.getText().toString().equals(String.valueOf(expected)));
            assertEquals(expected, article(3).get("praiseCount").getAsInt());
            Drawable icon = zan.getCompoundDrawables()[0];
            assertEquals(tap == 1 ? R.drawable.praisedown : R.drawable.praise, shadowOf(icon).getCreatedFromResId());
            assertEquals(expected + " 赞", ((TextView) a.findViewById(R.id.tv_info_time)).getText().toString());
        }
    }

    @Test
    public void commentsRepliesAndPraisesAComment() {
        login("13800000001");
        InfoDetailActivity a = open(1);
        EditText input = a.findViewById(R.id.PostDetails_Edcomment);
        int comments = server.state().getAsJsonArray("comments").size();
        a.findViewById(R.id.PostDetails_Bu_comment).performClick();
        // An empty comment is refused with a toast, and the stored comments count must not change.
        assertEquals("说两个字把", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true); // ButterKnife takes the next click once the looper ran
        assertEquals(comments, server.state().getAsJsonArray("comments").size());

        // nanoTime makes the text unique, so the wait cannot match an older comment with the same
        // words.
        String text = "一小时也不容易" + System.nanoTime();
        input.setText(text);
        a.findViewById(R.id.PostDetails_Bu_comment).performClick();
        RecyclerView list = a.findViewById(R.id.comment_recycler);
        waitFor(() -> texts(list).contains(text));
        // The new comment is the last row; tapping it turns the box into a reply, with that
        // comment's author in the hint.
        int row = list.getAdapter().getItemCount() - 1;
        row(list, row).performClick();
        assertEquals("回复:小明", input.getHint().toString());
        input.setText("补充一句");
        a.findViewById(R.id.PostDetails_Bu_comment).performClick();
        // The reply is listed as the author's name, a colon and the reply text.
        waitFor(() -> texts(list).contains("小明: 补充一句"));
        // after the reply the box writes a comment of its own again
        assertEquals("写评论", input.getHint().toString());
        String own = "每天都在坚持" + System.nanoTime();
        input.setText(own);
        a.findViewById(R.id.PostDetails_Bu_comment).performClick();
        waitFor(() -> texts(list).contains(own));

        // praising the comment counts once: the second tap is refused and the count stays
        row(list, row).findViewById(R.id.tv_praise).performClick();
        waitFor(() -> praise(list, row).equals("1"));
        row(list, row).findViewById(R.id.tv_praise).performClick();
        // A freshly opened page reads the comments from the server again, so a count of one there
        // shows the stored value did not change on the second tap, not just the label.
        RecyclerView again = open(1).findViewById(R.id.comment_recycler);
        waitFor(() -> again.getAdapter().getItemCount() > row && praise(again, row).equals("1"));
        assertEquals("1", praise(list, row));
    }

    private static String praise(RecyclerView list, int row) {
        return ((TextView) row(list, row).findViewById(R.id.tv_praise)).getText().toString();
    }

    @Test
    public void sharesAnArticleAndACourse() {
        // Two share targets' packages are installed so they count as present; the fourth target
        // stays uninstalled and later gives a toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg("com.tencent.mm"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg("com.tencent.mobileqq"));
        login("13800000001");
        // an article the server no longer has: there is nothing to share
        InfoDetailActivity gone = Robolectric.buildActivity(InfoDetailActivity.class, new Intent().putExtra("id", "999")).setup().get();
        waitForAnswers();
        gone.findViewById(R.id.zhuanfa).performClick();
        // No ShareDialog fragment is added for an article that failed to load.
        assertNull(gone.getSupportFragmentManager().findFragmentByTag("ShareDialog"));
        InfoDetailActivity a = open(1);
        a.findViewById(R.id.zhuanfa).performClick();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < shareGrid(a).getAdapter().getItemCount(); i++) {
            labels.addAll(texts(row(shareGrid(a), i)));
        }
        // The grid shows the four targets in this order; the first one's share must carry title,
        // summary, image URL and article link.
        assertEquals(Arrays.asList("微信", "朋友圈", "QQ", "微博"), labels);
        row(shareGrid(a), 0).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("如何坚持每天学习一小时", article(1).get("summary").getAsString(), Constants.MAIN_URL + "/images/article/1.png",
                Constants.MAIN_URL + "/front/articleinfo/1"), shared("title", "text", "imageUrl", "url"));

        // a course from its menu, to QQ (the link goes as titleUrl); Weibo is not installed
        CourseDetailsActivity course = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "5")).setup().get();
        waitFor(() -> texts(course.getWindow().getDecorView()).contains("英语口语入门"));
        shadowOf(course).clickMenuItem(R.id.menu_share);
        row(shareGrid(course), 2).performClick();
        // Platform.lastSharePlatform names the target of the latest share, so this waits until the
        // QQ share has gone out.
        waitFor(() -> "QQ".equals(Platform.lastSharePlatform));
        assertEquals(Arrays.asList("英语口语入门", Constants.MAIN_URL + "/images/course/5.png", Constants.MAIN_URL + "/front/couinfo/5"),
                shared("title", "imageUrl", "titleUrl"));
        shadowOf(course).clickMenuItem(R.id.menu_share);
        row(shareGrid(course), 3).performClick();
        assertEquals("微博客户端未安装", ShadowToast.getTextOfLatestToast());
    }

    private static RecyclerView shareGrid(FragmentActivity a) {
        // Waits until the fragment tagged ShareDialog is added, then returns its grid; the dialog
        // is looked up again on every call.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
        return a.getSupportFragmentManager().findFragmentByTag("ShareDialog").getView().findViewById(R.id.share_recycler);
    }

    private static List<Object> shared(String... keys) {
        // Values come back in the order of the keys asked for, each read from
        // Platform.lastShareParams.
        List<Object> values = new ArrayList<>();
        for (String key : keys) {
            values.add(Platform.lastShareParams.get(key));
        }
        return values;
    }

    private static PackageInfo pkg(String name) {
        // A PackageInfo holding just the package name is what the package manager shadow is given
        // to install.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }
}
