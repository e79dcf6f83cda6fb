/*
 * Starts MainActivity and runs the main looper until the home page shows text from the server,
 * then records that screen. It then clicks the five bottom tabs in turn and, after each click,
 * checks through the fragment manager which page is visible.
 */
package dranomex.dranomex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.Fragment.Main.CircleFragmentPager;
import dranomex.dranomex.Fragment.Main.CourseFragment;
import dranomex.dranomex.Fragment.Main.HomeFragment;
import dranomex.dranomex.Fragment.Main.InfomationFragment;
import dranomex.dranomex.Fragment.Main.MineFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app starts as the manifest says (AppContext, then MainActivity), shows the home tab filled from
 * the server, and each bottom tab opens its page. Prints the first screen's texts and writes its
 * screenshot to target/screenshots/home.png (the README's start command).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void startsOnHomeAndOpensEveryTab() throws Exception {
        MainActivity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        // waitFor idles the looper between checks and fails with an AssertionError after ten
        // seconds if the text never appears.
        waitFor(() -> texts(root).contains("Android 项目实战"));
        List<String> home = texts(root);
        System.out.println("First screen: " + home);
        screenshot(root, new File("target/screenshots/home.png"));

        // tabs[i] must open pages[i]; home comes last so the check also covers going back to the
        // page shown at start.
        int[] tabs = {R.id.rb_course, R.id.rb_circle, R.id.rb_find, R.id.rb_me, R.id.rb_home};
        Class<?>[] pages = {CourseFragment.class, CircleFragmentPager.class, InfomationFragment.class,
                MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // An always-true condition idles the looper once, which commits the fragment switch
            // the click started.
            waitFor(() -> true);
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (pages[i].isInstance(f)) {
                    assertTrue(pages[i].getSimpleName(), f.isVisible());
                } else if (f.getParentFragment() == null && f.getId() == R.id.fl_main_content) {
                    assertFalse(f.getClass().getSimpleName(), f.isVisible());
                }
            }
        }
    }

    private static void screenshot(View root, File file) throws Exception {
        // A root of zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
