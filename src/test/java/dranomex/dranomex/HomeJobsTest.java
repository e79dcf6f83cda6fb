/*
 * Drives MainActivity and the screens it opens under Robolectric against the shared fake server.
 * Each test reads the server's JSON state for its expected values and edits that state to steer
 * the app. The fields hold live and copied parts of that state. The After hook puts the copies
 * back and clears Constants.INVITE, so banners added, a section renamed, a version changed or a
 * switch removed in one test do not reach the next. startHome waits until the banner has pages, so
 * tests that tap banner pages find them built. tap clicks a view and returns the Intent the
 * activity started, or null.
 */
package dranomex.dranomex;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dranomex.dranomex.Activity.ActiveApplyActivity;
import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Activity.KpointDetailsActivity;
import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.Activity.OneVOneActivity;
import dranomex.dranomex.Activity.Search.SearchActivity;
import dranomex.dranomex.Fragment.Main.CourseFragment;
import dranomex.dranomex.Fragment.Main.InfomationFragment;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, what its banner opens, the sign-up form, the update check and the distribution switch. */
public class HomeJobsTest extends AppTest {

    /**
     * site and types are live references into the server state, so addProperty on them changes
     * what the app gets on its next request; seedSite and seedBanners are deep copies taken when
     * the test instance is built, before the test method edits anything.
     */
    private final JsonObject site = server.state().getAsJsonObject("site");
    private final JsonObject types = site.getAsJsonObject("types");
    private final JsonObject seedSite = site.deepCopy();
    private final JsonArray seedBanners = server.state().getAsJsonArray("banners").deepCopy();

    @After
    public void restore() {
        // Whole sections are swapped back rather than undone edit by edit, which also restores the
        // serviceSwitch entry the distribution test removes; INVITE is a static, so it would
        // otherwise keep the last test's value.
        server.state().add("banners", seedBanners);
        server.state().add("site", seedSite);
        Constants.INVITE = "";
    }

    /**
     * Banner pages appearing is the sign that the home page's first answer has been applied.
     */
    private static MainActivity startHome() {
        MainActivity main = start(MainActivity.class);
        waitFor(() -> bannerPages(main).size() > 0);
        return main;
    }

    /**
     * getNextStartedActivity hands out each started Intent once, so a later tap only sees starts
     * made after this click; null means the click started nothing.
     */
    private static Intent tap(MainActivity main, View view) {
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<View> bannerPages(MainActivity main) {
        return Utils.getBannerViews(main.findViewById(R.id.banner));
    }

    @Test
    public void homeShowsTheServersSectionsAndMoreSwitchesTabs() {
        MainActivity main = startHome();
        View home = main.findViewById(R.id.rv_recommend_view);
        waitFor(() -> texts(home).contains("音乐资讯"));
        List<String> texts = texts(home);
        JsonObject names = site.getAsJsonObject("websiteName");
        // The expected set mixes fixed seed titles with two section names read from websiteName,
        // so the check follows whatever names the server holds.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("零基础入门课程",
                names.get("website_58").getAsString(), names.get("website_60").getAsString(),
                "Java 零基础入门", "Android 项目实战", "¥199.0", "¥49.0", "如何坚持每天学习一小时")));
        assertEquals(server.state().getAsJsonArray("banners").size(), bannerPages(main).size());
        // Banner images load asynchronously, so this waits until every page's ImageView has a
        // drawable.
        waitFor(() -> bannerPages(main).stream().allMatch(v -> ((ImageView) v).getDrawable() != null));
        for (int id : new int[]{R.id.one_stage, R.id.two_stage, R.id.three_stage}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // The stage buttons pass their stage number as key_free, two_stage giving 2, while
        // image_view passes 3.
        assertEquals("2", tap(main, home.findViewById(R.id.two_stage)).getStringExtra("key_free"));
        assertEquals("3", tap(main, home.findViewById(R.id.image_view)).getStringExtra("key_free"));

        Intent search = tap(main, main.findViewById(R.id.home_search));
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("course", search.getStringExtra("search"));

        // Pull to refresh loads the page again from the server.
        names.addProperty("website_60", "精选课程");
        ((SmartRefreshLayout) main.findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor(() -> texts(home).contains("精选课程"));

        // Gathers the More links of the recycler's sections in child order; the tab checks below
        // expect the first to open the course tab and the second the information tab.
        List<View> more = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) home).getChildCount(); i++) {
            View section = ((ViewGroup) home).getChildAt(i).findViewById(R.id.tv_item_more);
            if (section != null) {
                more.add(section);
            }
        }
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        more.get(0).performClick();
        // waitFor with an always-true condition only lets the main looper run, so the tab switch
        // is applied before visibility is read.
        waitFor(() -> true);
        assertTrue(tabs.get(1) instanceof CourseFragment && tabs.get(1).isVisible());
        more.get(1).performClick();
        waitFor(() -> true);
        assertTrue(tabs.get(3) instanceof InfomationFragment && tabs.get(3).isVisible());
    }

    /** Issue 38: a pull to refresh without network ends at once; the app closes before the server answers. */
    @Test
    public void pullsOfflineAndClosesBeforeTheAnswers() {
        MainActivity main = startHome();
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // Waits for the start's own refresh to end so the offline pull is a new one; with the
        // network down it must not leave the layout refreshing.
        waitFor(() -> !refresh.isRefreshing());
        disconnected(refresh::autoRefresh);
        assertFalse(refresh.isRefreshing());

        // the answers to the home, course and information tabs' first requests come after the app closed
        answersAfter(() -> Robolectric.buildActivity(MainActivity.class).setup().destroy());
    }

    @Test
    public void bannerOpensCoursePackageSignUpOrToast() {
        // Three extra banners add the kinds the seed lacks: LIVE must act like COURSE, while CLASS
        // and OTHER start nothing and only show a toast.
        JsonArray banners = server.state().getAsJsonArray("banners");
        banners.add(banner("LIVE", "3"));
        banners.add(banner("CLASS", "1"));
        banners.add(banner("OTHER", "1"));
        MainActivity main = startHome();
        List<View> pages = bannerPages(main);
        assertEquals(banners.size(), pages.size());
        // Each banner is judged by courseType first: COURSE or LIVE open course details and
        // PACKAGE opens package details, both with linkAddress as key_free. Of the rest, typeId 39
        // opens the sign-up form with the title. Any other banner starts nothing and shows a
        // toast, and CLASS's toast text differs from the others'.
        for (int i = 0; i < banners.size(); i++) {
            JsonObject b = banners.get(i).getAsJsonObject();
            Intent next = tap(main, pages.get(i));
            String kind = b.get("courseType").getAsString();
            if (kind.equals("COURSE") || kind.equals("LIVE")) {
                assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(b.get("linkAddress").getAsString(), next.getStringExtra("key_free"));
            } else if (kind.equals("PACKAGE")) {
                assertEquals(KpointDetailsActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(b.get("linkAddress").getAsString(), next.getStringExtra("key_free"));
            } else if (b.get("typeId").getAsInt() == 39) {
                assertEquals(ActiveApplyActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(b.get("title").getAsString(), next.getStringExtra("courseName"));
            } else {
                assertNull(next);
                assertEquals(kind.equals("CLASS") ? "此功能暂未开放" : "此版本暂未开放", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static JsonObject banner(String kind, String link) {
        JsonObject b = new JsonObject();
        b.addProperty("courseType", kind);
        b.addProperty("typeId", 1);
        b.addProperty("linkAddress", link);
        // The image path is per kind, so each added page asks for its own image URL.
        b.addProperty("imagesUrl", "/images/banner/" + kind + ".png");
        return b;
    }

    @Test
    public void signUpStoresNameMobileAndSchool() {
        MainActivity main = startHome();
        JsonObject signBanner = null;
        int page = 0;
        JsonArray banners = server.state().getAsJsonArray("banners");
        // Finds the sign-up banner by typeId 39 and its page index; if several match, the last one
        // wins.
        for (int i = 0; i < banners.size(); i++) {
            if (banners.get(i).getAsJsonObject().get("typeId").getAsInt() == 39) {
                signBanner = banners.get(i).getAsJsonObject();
                page = i;
            }
        }
        Intent intent = tap(main, bannerPages(main).get(page));
        ActiveApplyActivity apply = Robolectric.buildActivity(ActiveApplyActivity.class, intent).setup().get();
        assertTrue(texts(apply.getWindow().getDecorView()).contains(signBanner.get("title").getAsString()));
        AppCompatSpinner schools = apply.findViewById(R.id.et_school);
        // The spinner must list exactly the banner's enrollSchool entries; index 2 is picked here
        // and must come back as the stored school.
        assertEquals(signBanner.getAsJsonArray("enrollSchool").size(), schools.getCount());
        schools.setSelection(2);
        waitFor(() -> true);

        // The first two taps must be refused before anything is stored: one with no name, then one
        // with a seven-digit phone. Afterwards the signups count must equal what it was before.
        int before = server.state().getAsJsonArray("signups").size();
        EditText name = apply.findViewById(R.id.et_user_name);
        EditText phone = apply.findViewById(R.id.et_user_phone);
        phone.setText("13912340008");
        apply.findViewById(R.id.btn_sign_up).performClick();
        assertEquals("请输入您的姓名！", toastText());
        name.setText("王小明");
        phone.setText("1391234");
        waitFor(() -> true);
        apply.findViewById(R.id.btn_sign_up).performClick();
        assertEquals("请输入正确的手机号！", toastText());
        waitFor(() -> true);
        assertEquals(before, server.state().getAsJsonArray("signups").size());

        phone.setText("13912340008");
        apply.findViewById(R.id.btn_sign_up).performClick();
        waitFor(apply::isFinishing);
        assertEquals("报名成功", toastText());
        JsonArray signups = server.state().getAsJsonArray("signups");
        // The newest signup is last in the array, and its courseId must equal the banner's
        // imageId.
        JsonObject stored = signups.get(signups.size() - 1).getAsJsonObject();
        assertEquals("王小明", stored.get("userName").getAsString());
        assertEquals("13912340008", stored.get("userMobile").getAsString());
        assertEquals(signBanner.getAsJsonArray("enrollSchool").get(2).getAsString(), stored.get("school").getAsString());
        assertEquals(signBanner.get("imageId").getAsInt(), stored.get("courseId").getAsInt());
    }

    @Test
    public void oneToOneCourseSignsUpOnlyALoggedInUser() {
        // This first page is destroyed right after create, so its details answer comes in after it
        // is gone; waitForAnswers lets that late answer land before the live page is built.
        Intent intent = new Intent().putExtra("id", "5");
        // leaving before the course's details come
        Robolectric.buildActivity(OneVOneActivity.class, intent).create().destroy();
        waitForAnswers();

        OneVOneActivity page = Robolectric.buildActivity(OneVOneActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_course_title)).length() > 0);
        page.findViewById(R.id.bt_course_buy).performClick();
        // While logged out, buying shows a toast and starts no screen.
        assertEquals("您还未登陆！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        login("13800000002");
        // id 999 names a course the server lacks; buying from that page starts nothing, even when
        // logged in.
        OneVOneActivity gone = Robolectric.buildActivity(OneVOneActivity.class, new Intent().putExtra("id", "999")).setup().get();
        waitForAnswers();
        gone.findViewById(R.id.bt_course_buy).performClick();
        assertNull(shadowOf(gone).getNextStartedActivity());
        waitFor(() -> true); // ButterKnife takes the next click once the looper ran
        page.findViewById(R.id.bt_course_buy).performClick();
        // The course page leads to the same sign-up form; the stored signup carries the course id
        // 5 and an empty school, since no school was picked.
        ActiveApplyActivity apply = Robolectric.buildActivity(ActiveApplyActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) apply.findViewById(R.id.et_user_name)).setText("李小红");
        ((EditText) apply.findViewById(R.id.et_user_phone)).setText("13912340009");
        apply.findViewById(R.id.btn_sign_up).performClick();
        waitFor(apply::isFinishing);
        JsonArray signups = server.state().getAsJsonArray("signups");
        JsonObject stored = signups.get(signups.size() - 1).getAsJsonObject();
        assertEquals(5, stored.get("courseId").getAsInt());
        assertEquals("", stored.get("school").getAsString());
    }

    /**
     * These toasts carry their own view, so the text is read from its tvTextToast child.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvTextToast)).getText().toString();
    }

    @Test
    public void newerVersionOffersTheDownload() throws Exception {
        JsonObject about = types.getAsJsonObject("appAboutUs");
        String downUrl = about.get("android_downUrl").getAsString();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        // The download lands in an inxedu folder on external storage when that is mounted,
        // otherwise under the cache directory, named by the URL's last segment; for example, a
        // downUrl of /download/app.apk gives app.apk.
        File dir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? new File(Environment.getExternalStorageDirectory(), "inxedu") : new File(main.getCacheDir(), "inxedu");
        File apk = new File(dir, downUrl.substring(downUrl.lastIndexOf('/') + 1));
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        waitFor(() -> apk.length() > 0);
        assertFalse(dialog.isShowing());
        // The file must hold exactly the body the server keeps for that URL in its files map, read
        // as UTF-8.
        assertEquals(server.state().getAsJsonObject("files").get(downUrl).getAsString(),
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // The same version as the app's, or an older one: no dialog once the start's answers are in.
        for (String version : new String[]{Utils.getVersionName(main), "1.0.9"}) {
            // Each pass clears the shown dialogs and INVITE, then waits for INVITE to be set, the
            // banner to fill and one more second to pass, so a dialog from the version answer
            // would have had time to show.
            about.addProperty("android_version", version);
            ShadowDialog.reset();
            Constants.INVITE = "";
            MainActivity again = start(MainActivity.class);
            long settled = System.currentTimeMillis() + 1000;
            waitFor(() -> Constants.INVITE.length() > 0 && bannerPages(again).size() > 0
                    && System.currentTimeMillis() > settled);
            assertNull(version, updateDialog());
        }
    }

    private static Dialog updateDialog() {
        // Picks the shown dialog whose views contain the update prompt text; null when none does.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (texts(d.getWindow().getDecorView()).contains("检测到新版本是否更新？")) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void distributionSwitchTakesTheServersValue() {
        JsonObject serviceSwitch = types.getAsJsonObject("serviceSwitch");
        // With serviceSwitch present, its invite value must be copied into Constants.INVITE.
        serviceSwitch.addProperty("invite", "OFF");
        start(MainActivity.class);
        waitFor(() -> Constants.INVITE.length() > 0);
        assertEquals("OFF", Constants.INVITE);

        // INVITE is cleared first so that the final empty check shows the second start set
        // nothing.
        Constants.INVITE = "";
        // Without that section the app shows an unknown-type toast naming it and leaves INVITE
        // empty.
        types.remove("serviceSwitch");
        start(MainActivity.class);
        waitFor(() -> "未知类型: serviceSwitch".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Constants.INVITE);
    }
}
