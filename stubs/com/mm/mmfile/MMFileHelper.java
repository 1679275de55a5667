// Small working replacement for the maker's mmfile log library (com.mm.mmfile), which no registry
// serves. Each business's lines are buffered in memory and appended, joined by '|', to
// <root>/<business>.log on flush or once 50 lines are waiting. The root is the mmfile.dir setting
// (the temp directory when unset).
package com.mm.mmfile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MMFileHelper {
    private static final int FLUSH_LINES = 50;
    private static final Map<String, List<String>> BUFFERS = new HashMap<>();

    private MMFileHelper() {
    }

    static File root() {
        return new File(System.getProperty("mmfile.dir", System.getProperty("java.io.tmpdir")), "mmfile");
    }

    public static void write(String business, String... parts) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                line.append('|');
            }
            line.append(parts[i]);
        }
        boolean full;
        synchronized (BUFFERS) {
            List<String> buffer = BUFFERS.get(business);
            if (buffer == null) {
                buffer = new ArrayList<>();
                BUFFERS.put(business, buffer);
            }
            buffer.add(line.toString());
            full = buffer.size() >= FLUSH_LINES;
        }
        if (full) {
            flush(business);
        }
    }

    public static void flush(String business) {
        List<String> lines;
        synchronized (BUFFERS) {
            lines = BUFFERS.remove(business);
        }
        if (lines == null || lines.isEmpty()) {
            return;
        }
        File dir = root();
        dir.mkdirs();
        try (Writer out = new FileWriter(new File(dir, business + ".log"), true)) {
            for (String l : lines) {
                out.write(l);
                out.write('\n');
            }
        } catch (IOException e) {
            synchronized (BUFFERS) {
                List<String> buffer = BUFFERS.get(business);
                if (buffer != null) {
                    lines.addAll(buffer);
                }
                BUFFERS.put(business, lines);
            }
        }
    }
}
