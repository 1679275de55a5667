/*
 * Exercises three MediaUtils helpers: reading the number after a line prefix in a text file,
 * converting dp to pixels with the display density, and formatting a SHA-1 digest as hex.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {
    @Test
    public void readsTheNumberAfterALinesPrefix() throws Exception {
        File meminfo = File.createTempFile("meminfo", null);
        try (FileWriter w = new FileWriter(meminfo)) {
            // Two lines in the layout of /proc/meminfo, with padding before each number and a kB
            // suffix after it.
            w.write("MemFree:    512 kB\nMemTotal:  2048 kB\n");
        }
        // MemTotal: starts the second line, so the reader skips the padding and the unit and
        // returns 2048.
        assertEquals(2048, MediaUtils.Companion.readIntAfterPrefix("MemTotal:", meminfo.getPath()));
        // A prefix that starts no line gives -1.
        assertEquals(-1, MediaUtils.Companion.readIntAfterPrefix("Total:", meminfo.getPath()));
    }

    @Test
    public void scalesDpByTheDisplayDensity() {
        // The density field is filled by initDisplayMetrics, so that call must come before
        // scaleToPx; the expected value is 10 times the density, rounded.
        MediaUtils.initDisplayMetrics(RuntimeEnvironment.getApplication());
        assertEquals(Math.round(10 * MediaUtils.density), MediaUtils.scaleToPx(10.0));
    }

    @Test
    public void sha1HexKeepsItsLeadingZero() {
        // The expected digest is uppercase and begins with a zero digit, so the assertion checks
        // that the zero survives formatting.
        assertEquals("06E6EEF6ADF2E5F54EA6C43C376D6D36605F810E", MediaUtils.Companion.sha1Hex("user4"));
    }
}
