/*
 * Checks that IoUtils gives the same MD5 hex string for bytes in memory and for a file holding
 * them, and that readFileBytes returns the file's bytes.
 */
package face.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IoUtilsTest {

    @Test
    public void md5OfBytesAndOfFileAgree() throws Exception {
        byte[] data = "abc".getBytes(StandardCharsets.UTF_8);
        // This is the standard MD5 digest of the three bytes of abc, written as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", IoUtils.md5(data));

        File file = File.createTempFile("model", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        assertEquals(IoUtils.md5(data), IoUtils.md5OfFile(file.getAbsolutePath()));
        assertEquals("abc", new String(IoUtils.readFileBytes(file.getAbsolutePath()), StandardCharsets.UTF_8));
    }
}
