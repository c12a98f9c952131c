/*
 * Checks the clock string for recordings, the time stamps and prefixes used for file names, and
 * folder and file creation under the save folder.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class UtilToolsTest {
    @Test
    public void recordingClockShowsHoursMinutesAndWholeSeconds() {
        // 999 ms shows 00:00:00 as part seconds are cut, 75000 ms is 1 min 15 s, and 100000000 ms
        // is 100000 s, 27 h 46 min 40 s, so hours do not wrap at 24.
        assertEquals("00:00:00", VideoUtils.timeToStr(999));
        assertEquals("00:01:15", VideoUtils.timeToStr(75000));
        assertEquals("27:46:40", VideoUtils.timeToStr(100000000L));
    }

    @Test
    public void fileNamesHoldTheLocalTimeToTheMillisecondAndSortByIt() {
        // Month 2 is March since Calendar months start at 0; the time is taken in the default
        // zone.
        long time = new GregorianCalendar(2024, 2, 5, 7, 8, 9).getTimeInMillis() + 12;
        assertEquals("20240305_07:08:09:012", UtilTools.getMsecTimeFromLong(time));
        // time + 987 and time + 988 fall on ...09:999 and ...10:000, so the zero-padded stamps
        // sort the same way as the times.
        assertTrue(UtilTools.getMsecTimeFromLong(time + 987).compareTo(UtilTools.getMsecTimeFromLong(time + 988)) < 0);
        assertEquals("Photo_20240305_07_08_09_012", UtilTools.getPrefixFromName("Photo_20240305_07_08_09_012.JPG"));
        assertEquals("a.b", UtilTools.getPrefixFromName("a.b.mp4"));
        assertEquals("noext", UtilTools.getPrefixFromName("noext"));
    }

    @Test
    public void theSaveFolderExistsAndANewFileIsCreatedOnlyOnce() {
        File saved = new File(AppPathInfo.getSaveCameraDataPath());
        assertTrue(saved.isDirectory());
        assertEquals(RuntimeEnvironment.getApplication().getExternalFilesDir(null), saved.getParentFile());
        String folder = saved + "/a/b";
        assertTrue(UtilTools.createFolderInSdcard(folder));
        assertTrue(UtilTools.createFileInfSdcard(folder + "/x.JPG"));
        // A second create of the same file returns false.
        assertFalse(UtilTools.createFileInfSdcard(folder + "/x.JPG"));
    }
}
