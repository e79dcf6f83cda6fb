/*
 * Checks TimeCountUtil on a plain button in a bare Activity: 60000 ms in 1000 ms ticks. The test
 * advances the main looper's clock instead of waiting in real time.
 */
package dranomex.dranomex.Utils;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;

import dranomex.server.ServerTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's SMS-code button: locked and counting down for 60 s, then "重新获取" again. */
@RunWith(ServerTestRunner.class)
public class TimeCountUtilTest {

    @Test
    public void countsDownAndUnlocks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        new TimeCountUtil(activity, 60000, 1000, button).start();

        // 1.5 s in, the text shows 59 whole seconds and taps are blocked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("59", button.getText().toString());
        assertFalse(button.isClickable());

        // 61.5 s in total passes the 60 s end, so the button shows the retry text and is clickable
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
