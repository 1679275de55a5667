/*
 * Builds a temporary folder holding one file and one subfolder with another file, zips it with
 * CommonUtils.zipFile under the entry prefix top, and reads the archive back entry by entry. The
 * expected list fixes both the names and their order. Each folder appears once, as a name ending
 * in the separator, before the files inside it.
 */
package app.router;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void zippingAFolderStoresEachSubfolderOnce() throws Exception {
        File top = Files.createTempDirectory("zip").toFile();
        File sub = new File(top, "sub");
        sub.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(top, "a.txt"))) {
            out.write('a');
        }
        try (FileOutputStream out = new FileOutputStream(new File(sub, "b.txt"))) {
            out.write('b');
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the zip stream at the end of this block finishes the archive in bytes before it
        // is read back.
        try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
            CommonUtils.INSTANCE.zipFile(zos, top, "top");
        }
        List<String> names = new ArrayList<>();
        try (ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
                names.add(entry.getName());
            }
        }
        // Entry names are built with the platform separator, so the expected names use it too.
        String sep = File.separator;
        List<String> expected = new ArrayList<>();
        expected.add("top" + sep);
        expected.add("top" + sep + "a.txt");
        expected.add("top" + sep + "sub" + sep);
        expected.add("top" + sep + "sub" + sep + "b.txt");
        // The comparison is against a list, not a set, so a folder written twice would show up as
        // an extra entry.
        assertEquals(expected, names);
    }
}
