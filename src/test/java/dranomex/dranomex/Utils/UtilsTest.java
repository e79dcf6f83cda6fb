/*
 * Plain JVM tests of static Utils helpers: version comparison, phone-number checks and the time
 * arithmetic used by the bargain countdown.
 */
package dranomex.dranomex.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Update check (MainActivity updates when compareVersion is -1), the phone check, the bargain countdown's dates. */
public class UtilsTest {

    @Test
    public void olderLocalVersionAsksForUpdate() {
        // Parts are compared as numbers: 9 < 10 gives -1, although "9" sorts after "10" as text.
        assertEquals(-1, Utils.compareVersion("1.2.9", "1.2.10"));
        // A version with fewer parts counts as older.
        assertEquals(-1, Utils.compareVersion("1.2", "1.2.1"));
        assertEquals(0, Utils.compareVersion("1.2.9", "1.2.9"));
        assertEquals(1, Utils.compareVersion("1.10.0", "1.9.9"));
    }

    @Test
    public void phoneNumberIsElevenDigitsStartingWith1() {
        assertTrue(Utils.isPhoneNumber("13812345678"));
        assertFalse(Utils.isPhoneNumber("12812345678"));
        assertFalse(Utils.isPhoneNumber("1381234567"));
        assertFalse(Utils.isPhoneNumber("1381234567a"));
        assertFalse(Utils.isPhoneNumber(""));
    }

    @Test
    public void bargainCountdownSplitsIntoHoursMinutesSeconds() {
        long left = Long.parseLong(Utils.dateTimeMs("2026-12-19 12:00:00")) - Long.parseLong(Utils.dateTimeMs("2026-12-17 10:54:53"));
        // The two times are 48 h + 1 h 5 min 7 s apart, so hours are not wrapped into days, and
        // fields are not zero-padded.
        assertEquals("49:5:7", Utils.formatDuring(left));
        assertEquals("0:0:30", Utils.formatDuring(30000));
        // dataBargain returns seconds, so appending three zeros gives the millisecond string from
        // dateTimeMs.
        assertEquals(Utils.dateTimeMs("2026-12-19 12:00:00"), Utils.dataBargain("2026-12-19 12:00:00") + "000");
        long now = Long.parseLong(Utils.dateTimeMs(Utils.getCurrentTime_Today()));
        // The current time is formatted to whole seconds and parsed back, so it lands within 2 s
        // of the clock.
        assertTrue(Math.abs(System.currentTimeMillis() - now) < 2000);
    }
}
