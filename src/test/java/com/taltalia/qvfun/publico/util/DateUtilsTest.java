/*
 * Checks how DateUtils.formatDuration turns seconds into text: minutes and seconds under an hour,
 * hours added above that, and a cap at 99:59:59.
 */
package com.taltalia.qvfun.publico.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void formatDurationShowsMinutesThenHoursAndCaps() {
        assertEquals("00:00", DateUtils.formatDuration(0));
        assertEquals("00:59", DateUtils.formatDuration(59));
        assertEquals("59:59", DateUtils.formatDuration(3599));
        // 3661 is 1 hour, 1 minute and 1 second, so the hour field appears.
        assertEquals("01:01:01", DateUtils.formatDuration(3661));
        // 360000 seconds is 100 hours, beyond two digits, so the text stops at 99:59:59.
        assertEquals("99:59:59", DateUtils.formatDuration(360000));
    }
}
