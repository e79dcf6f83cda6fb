/*
 * Downloads a package's lessons, manages them and plays them offline. setUp gives the fourth
 * course the fifth course's chapters, marks their second lesson "96koo", mounts external storage
 * and grants storage permissions; reset undoes those changes, destroys the package page, removes
 * both downloaders' tasks and empties both download tables. chooser() logs in, gives the user the
 * package, opens its page from the home banner and then its lesson chooser; addAll() submits every
 * lesson, runs the 96k service and opens the downloads screen from the "me" tab. Each test must
 * assign page, since reset destroys it without a null check.
 */
package dranomex.dranomex;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.player.BJPlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import dranomex.dranomex.Activity.CourseDownloadActivity;
import dranomex.dranomex.Activity.KpointDetailsActivity;
import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.Activity.MePage.DownloadActivity;
import dranomex.dranomex.BaiJiaYun.BaiJiaYunLocalPlayActivity;
import dranomex.dranomex.Course96k.Downlode96k.dlSDK.service.MyDownLoadService;
import dranomex.dranomex.Course96k.Play96k.LocalPlayVideo96keActivity;
import dranomex.dranomex.Data.GreenDao.GreenDaoManager;
import dranomex.dranomex.Fragment.Download.DownloadedFragment;
import dranomex.dranomex.Fragment.Download.DownloadingFragment;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issues 17 and 20: choosing a package's lessons to download from its page's download icon (the package
 * offers course 5's lessons: 501 through the Baijia downloader, 502 marked "96koo" through the 96k
 * service), managing the downloads and playing them offline.
 */
public class DownloadJobsTest extends AppTest {

    /**
     * Held so reset can set this lesson's type back to LOCALVIDEO.
     */
    private JsonObject lesson502;
    private JsonObject pack;
    /**
     * The package's own chapters, saved so reset and textLessonIsNotOffered can put them back.
     */
    private JsonElement packChapters;
    private ActivityController<KpointDetailsActivity> page;

    @Before
    public void setUp() {
        JsonArray courses = server.state().getAsJsonArray("courses");
        // The course at index 3 is the package; giving it the chapters of the course at index 4
        // makes the chooser list that course's lessons.
        pack = courses.get(3).getAsJsonObject();
        packChapters = pack.get("chapters");
        pack.add("chapters", courses.get(4).getAsJsonObject().get("chapters"));
        lesson502 = pack.getAsJsonArray("chapters").get(0).getAsJsonObject().getAsJsonArray("kpointList").get(1).getAsJsonObject();
        // Switching the second lesson to the 96k path means a full selection gives one download to
        // each downloader.
        lesson502.addProperty("videotype", "96koo");
        // Mounted storage and granted permissions let the downloaders write to external storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void reset() {
        lesson502.addProperty("videotype", "LOCALVIDEO");
        pack.add("chapters", packChapters);
        page.pause().stop().destroy();
        // Drops the download URL template some tests set, so it does not carry into the next test.
        System.clearProperty("dranomex.bjy_url");
        VideoDownloadManager manager = VideoDownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
        // Every Baijia task is removed by key and every 96k record by id, so the next test starts
        // with no downloads.
        manager.getAllTask().forEach(t -> manager.removeTask(t.getTaskKey()));
        DownloadManager_.listDownloadInfo().forEach(d -> DownloadManager_.delete(d.getId()));
        // the app's GreenDao singleton outlives Robolectric's per-test reset
        GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao().deleteAll();
        GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().deleteAll();
    }

    private CourseDownloadActivity chooser(String mobile, int rows) {
        login(mobile);
        // Adds course 4 to the user's owned ids in the server state; it is never removed, and each
        // test logs in with a different number.
        for (JsonElement u : server.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                u.getAsJsonObject().getAsJsonArray("courseIds").add(4);
            }
        }
        MainActivity main = start(MainActivity.class);
        // The second banner leads to the package's page, so the wait covers the banner filling.
        waitFor(() -> Utils.getBannerViews(main.findViewById(R.id.banner)).size() > 1);
        Utils.getBannerViews(main.findViewById(R.id.banner)).get(1).performClick();
        page = Robolectric.buildActivity(KpointDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        tap(page.get(), R.id.iv_download);
        CourseDownloadActivity a = Robolectric.buildActivity(CourseDownloadActivity.class, shadowOf(page.get()).getNextStartedActivity()).setup().get();
        ExpandableListView list = a.findViewById(R.id.expandable);
        // The row count is the chapter plus its lessons: 3 for the borrowed chapter, 2 for the
        // package's own.
        waitFor(() -> list.getChildCount() == rows);
        return a;
    }

    /** Selects all lessons, adds them, runs the 96k service, then opens the downloads from the "me" tab. */
    private DownloadActivity addAll(CourseDownloadActivity a) {
        // Tapped only when unchecked, because a tap toggles and would clear a full selection.
        if (!((CheckBox) a.findViewById(R.id.id_cb_select_all)).isChecked()) {
            tap(a, R.id.id_cb_select_all);
        }
        tap(a, R.id.ll_Choice_Download);
        runService(a);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_me).performClick();
        main.findViewById(R.id.tv_me_download).performClick();
        return Robolectric.buildActivity(DownloadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Runs the 96k download service the screen started. */
    private static void runService(Activity a) {
        // A one-element array so the lambda can keep the intent it found.
        Intent[] service = new Intent[1];
        // Each call consumes one started service, so services other than the 96k one are skipped
        // until it appears.
        waitFor(() -> (service[0] = shadowOf(a).getNextStartedService()) != null
                && service[0].getComponent().getClassName().equals(MyDownLoadService.class.getName()));
        // Robolectric does not run started services, so the test creates it and delivers the start
        // command with flags 0 and start id 1.
        Robolectric.buildService(MyDownLoadService.class, service[0]).create().startCommand(0, 1);
    }

    /** ButterKnife ignores a second click until the main looper ran. */
    private static void tap(Activity a, int id) {
        waitFor(() -> true);
        a.findViewById(id).performClick();
    }

    private static <T extends Fragment> T page(DownloadActivity host, Class<T> type) {
        // The download screen's first fragment hosts the downloading and downloaded pages as its
        // children.
        for (Fragment f : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static RecyclerView rows(Fragment f, int count) {
        RecyclerView rv = f.getView().findViewById(R.id.rv_content);
        // Waits on both the adapter count and the laid-out children, so getChildAt is valid for
        // every row.
        waitFor(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        return rv;
    }

    @Test
    public void chooseLessonsAndAddDownloads() {
        CourseDownloadActivity a = chooser("13900001701", 3);
        ExpandableListView list = a.findViewById(R.id.expandable);
        assertTrue(texts(list).containsAll(Arrays.asList("Unit 1", "Greetings", "At the airport")));
        tap(a, R.id.ll_Choice_Download);
        // Downloading with nothing chosen is refused before any task is made.
        assertEquals("您没有选中", ShadowToast.getTextOfLatestToast());
        // Row 2 is the second lesson; choosing it sets the counter to one.
        list.performItemClick(list.getChildAt(2), 2, 0);
        TextView chosen = a.findViewById(R.id.tv_download);
        assertEquals("(已选1)", chosen.getText().toString());
        // Select all chooses both lessons and switches the box to its cancel label; tapping again
        // clears it, and row 1 then chooses the first lesson alone.
        tap(a, R.id.id_cb_select_all);
        assertEquals("(已选2)", chosen.getText().toString());
        assertEquals("取消全选", ((CheckBox) a.findViewById(R.id.id_cb_select_all)).getText().toString());
        tap(a, R.id.id_cb_select_all);
        list.performItemClick(list.getChildAt(1), 1, 0);

        // With the wifi-only setting on and a mobile network active the download is refused, and
        // no Baijia task exists.
        a.getSharedPreferences("config", 0).edit().putBoolean("wifi", true).commit();
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        tap(a, R.id.ll_Choice_Download);
        assertEquals("请在wifi下下载", ShadowToast.getTextOfLatestToast());
        assertTrue(VideoDownloadService.getDownloadManager(a).getAllTask().isEmpty());
        a.getSharedPreferences("config", 0).edit().putBoolean("wifi", false).commit();

        // Allowed now: the chosen lesson is added and the chooser opens the download manager with
        // a toast.
        tap(a, R.id.ll_Choice_Download);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("任务已添加，请到下载管理查看", ShadowToast.getTextOfLatestToast());
        list.performItemClick(list.getChildAt(1), 1, 0);
        list.performItemClick(list.getChildAt(2), 2, 0);
        // This submission reaches the 96k service, which must run before it toasts that the lesson
        // joined the list.
        tap(a, R.id.ll_Choice_Download);
        runService(a);
        waitFor(() -> "已加入下载列表".equals(ShadowToast.getTextOfLatestToast()));
        DownloadActivity host = Robolectric.buildActivity(DownloadActivity.class, open).setup().get();
        // Afterwards each table holds one row: the 96k record with id "502.1.10" and the Baijia
        // record for video 501.
        waitFor(() -> GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().loadAll().size() == 1
                && GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao().loadAll().size() == 1);
        assertEquals("502.1.10", GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().loadAll().get(0).getDownloadId());
        assertEquals("501", GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao().loadAll().get(0).getVideoId());
        assertTrue(texts(rows(page(host, DownloadedFragment.class), 2)).containsAll(Arrays.asList("Greetings_501.mp4", "At the airport")));
    }

    /** Without its lesson list (refused before login) the chooser's taps choose nothing; a list arriving after it closed is dropped. */
    @Test
    public void chooserWithoutItsList() {
        // No login here, so the chooser's list request is refused with the login toast and the
        // list stays empty.
        MainActivity main = start(MainActivity.class);
        waitFor(() -> Utils.getBannerViews(main.findViewById(R.id.banner)).size() > 1);
        Utils.getBannerViews(main.findViewById(R.id.banner)).get(1).performClick();
        page = Robolectric.buildActivity(KpointDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        tap(page.get(), R.id.iv_download);
        Intent choose = shadowOf(page.get()).getNextStartedActivity();
        CourseDownloadActivity a = Robolectric.buildActivity(CourseDownloadActivity.class, choose).setup().get();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Select all then chooses nothing, so downloading still reports no choice.
        tap(a, R.id.id_cb_select_all);
        tap(a, R.id.ll_Choice_Download);
        assertEquals("您没有选中", ShadowToast.getTextOfLatestToast());

        login("13900001705");
        // After logging in, a second chooser from the same intent is closed before its list comes
        // back; the list arriving afterwards must be dropped without error.
        answersAfter(() -> Robolectric.buildActivity(CourseDownloadActivity.class, choose).setup().pause().stop().destroy());
    }

    /** Issue 29: the package's own text lesson has no file to download, so it can't be chosen. */
    @Test
    public void textLessonIsNotOffered() {
        // Putting the package's own chapters back before the chooser opens makes it list them: a
        // chapter and a text lesson, 2 rows.
        pack.add("chapters", packChapters);
        CourseDownloadActivity a = chooser("13900001704", 2);
        assertTrue(texts(a.findViewById(R.id.expandable)).contains("学习路线（不可下载）"));
        tap(a, R.id.id_cb_select_all);
        tap(a, R.id.ll_Choice_Download);
        assertEquals("您没有选中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manageDownloadsPauseResumeAndDelete() throws Exception {
        // The gate holds the second half of each response until the test opens it.
        CountDownLatch gate = new CountDownLatch(1);
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // A cached pool so a request held at the gate does not block other requests.
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/", ex -> {
            // Announces 2000 bytes but sends 1000 first, so the download stays at 50 percent until
            // the gate opens.
            ex.sendResponseHeaders(200, 2000);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[1000]);
                out.flush();
                gate.await();
                out.write(new byte[1000]);
            } catch (InterruptedException e) {
                // The handler may only throw IOException, so an interruption is wrapped in one.
                throw new java.io.IOException(e);
            }
        });
        slow.start();
        // Points Baijia downloads at the slow server, with {vid} in the template where the video
        // id goes.
        System.setProperty("dranomex.bjy_url", "http://127.0.0.1:" + slow.getAddress().getPort() + "/{vid}");
        try {
            DownloadActivity host = addAll(chooser("13900001702", 3));
            DownloadingFragment downloading = page(host, DownloadingFragment.class);
            // One row stays in progress, the held Baijia download.
            RecyclerView rv = rows(downloading, 1);
            DownloadInfo task = VideoDownloadService.getDownloadManager(host).getAllTask().get(0);
            // Progress 50 is 1000 of the 2000 bytes.
            waitFor(() -> texts(rv).contains("下载中")
                    && ((android.widget.ProgressBar) rv.getChildAt(0).findViewById(R.id.dl_progressbar)).getProgress() == 50);
            // The row's image toggles the task: one tap pauses it, the next resumes it.
            rv.getChildAt(0).findViewById(R.id.iv_dl_image).performClick();
            assertEquals(DownloadInfo.PAUSE, task.getState());
            assertTrue(texts(rv).contains("暂停中"));
            rv.getChildAt(0).findViewById(R.id.iv_dl_image).performClick();
            assertEquals(DownloadInfo.DOWNLOADING, task.getState());
            gate.countDown();
            DownloadedFragment done = page(host, DownloadedFragment.class);
            rows(done, 2);
            rows(downloading, 0);
            // The Baijia file must hold all 2000 bytes once both halves arrived.
            File bjy = new File(Environment.getExternalStorageDirectory(), "aindexudownloade/Greetings_501.mp4");
            File koo = new File(DownloadManager_.listDownloadInfo().get(0).getPath());
            assertEquals(2000, bjy.length());
            assertTrue(koo.exists());

            // In edit mode, checking all shows the count in the delete label; deleting removes
            // both files and the rows of both tables.
            shadowOf(host).clickMenuItem(R.id.menu_edit);
            done.getView().findViewById(R.id.tv_check_all).performClick();
            assertEquals("(2)删除", ((TextView) done.getView().findViewById(R.id.tv_delete)).getText().toString());
            done.getView().findViewById(R.id.tv_delete).performClick();
            rows(done, 0);
            assertFalse(bjy.exists() || koo.exists());
            assertTrue(GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao().loadAll().isEmpty());
            assertTrue(GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().loadAll().isEmpty());
        } finally {
            // Counted down again so a handler still held is released when the test failed early;
            // stop(0) closes the server without waiting.
            gate.countDown();
            slow.stop(0);
        }
    }

    /**
     * Issue 38: a 96k download finishing while the list shows leaves the other download listed once;
     * a download screen already closed is told nothing when the downloads end.
     */
    @Test
    public void downloadFinishesWhileListedAndAfterAScreenClosed() {
        CourseDownloadActivity a = chooser("13900001705", 3);
        // Built and destroyed before any download starts; the final check shows no toast used this
        // screen as its context.
        DownloadActivity closed = Robolectric.buildActivity(DownloadActivity.class).setup().destroy().get();
        // the Baijia lesson's file is missing, and the 96k one until it is tapped again
        System.setProperty("dranomex.bjy_url", Constants.MAIN_URL + "/files/none{vid}.mp4");
        JsonObject files = server.state().getAsJsonObject("files");
        // Takes the 96k file out of the server state, kept to be put back in finally.
        JsonElement koo = files.remove("/files/k502.mp4");
        DownloadActivity host;
        try {
            host = addAll(a);
            // The 96k download is waited on until it reports status 5 before its file returns.
            waitFor(() -> DownloadManager_.listDownloadInfo().get(0).getStatus() == 5);
        } finally {
            files.add("/files/k502.mp4", koo);
        }
        // Both downloads sit in the downloading list; tapping the first row's image starts the 96k
        // one again now its file is back, and it moves to the downloaded list while the Baijia one
        // stays listed once.
        rows(page(host, DownloadingFragment.class), 2).getChildAt(0).findViewById(R.id.iv_dl_image).performClick();
        rows(page(host, DownloadedFragment.class), 1);
        rows(page(host, DownloadingFragment.class), 1);
        // The toast's private mContext is read by reflection to compare it with the closed screen.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().noneMatch(t -> ReflectionHelpers.getField(t, "mContext") == closed));
    }

    @Test
    public void playDownloadedLessonsOffline() {
        DownloadActivity host = addAll(chooser("13900001703", 3));
        DownloadedFragment done = page(host, DownloadedFragment.class);
        RecyclerView rv = rows(done, 2);
        // The first row opens the Baijia local player on the downloaded file.
        rv.getChildAt(0).performClick();
        Intent bjy = shadowOf(host).getNextStartedActivity();
        BaiJiaYunLocalPlayActivity player = Robolectric.buildActivity(BaiJiaYunLocalPlayActivity.class, bjy).setup().get();
        // Advances the main looper by one second so the player's delayed setup runs before its
        // view is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        BJPlayerView view = player.findViewById(R.id.local_bj_video);
        // The path is the lesson's file in the download folder on external storage, and the top
        // view shows the lesson title.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "aindexudownloade/Greetings_501.mp4").getPath(), view.getVideoPath());
        assertEquals("Greetings", ((TextView) view.getTopView()).getText().toString());

        // The second row opens the 96k local player, whose content view's first child is a
        // VideoView on the path the 96k manager recorded.
        rv.getChildAt(1).performClick();
        Activity koo = Robolectric.buildActivity(LocalPlayVideo96keActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        DownloadInfo_ file = DownloadManager_.listDownloadInfo().get(0);
        assertEquals("At the airport", koo.getTitle().toString());
        assertEquals(file.getPath(), shadowOf((VideoView) ((android.view.ViewGroup) koo.findViewById(android.R.id.content)).getChildAt(0)).getVideoPath());
        assertTrue(new File(file.getPath()).length() > 0);
    }
}
