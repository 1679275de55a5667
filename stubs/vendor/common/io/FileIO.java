// Stand-in for the maker's common file helper (no registry serves it): the member the app's Lua
// Http userdata calls.
package vendor.common.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class FileIO {
    private FileIO() {
    }

    /** Writes the text as UTF-8, after what the file holds when append is set; makes its folder. */
    public static void writeText(File file, String text, boolean append) throws IOException {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
