// Small working replacement for the maker's mmfile log library (com.mm.mmfile), which no registry
// serves. Each business's lines are buffered in memory and appended, joined by '|', to
// <root>/<business>.log on flush or once 50 lines are waiting. The root is the mmfile.dir setting
// (the temp directory when unset). Once install(Strategy) has run, files go to its log folder as
// <prefix>_<business>.log, each new file starting with the common info, and after a flush the files are
// handed to its uploader when its upload interval has passed (and deleted once sent, when so set).
package com.mm.mmfile;

import com.mm.mmfile.core.FileWriteConfig;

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
    private static volatile Strategy strategy;
    private static long lastUploadMillis;

    private MMFileHelper() {
    }

    public static void install(Strategy installed) {
        strategy = installed;
    }

    static File root() {
        Strategy current = strategy;
        if (current != null && current.fileWriteConfig != null && current.fileWriteConfig.logDir != null) {
            return new File(current.fileWriteConfig.logDir);
        }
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
        Strategy current = strategy;
        FileWriteConfig config = current != null ? current.fileWriteConfig : null;
        String name = config != null && config.filePrefix != null ? config.filePrefix + "_" + business : business;
        File file = new File(dir, name + ".log");
        boolean fresh = !file.exists();
        try (Writer out = new FileWriter(file, true)) {
            if (fresh && config != null && config.commonInfo != null && config.commonInfo.getBody() != null) {
                out.write(config.commonInfo.getBody());
                out.write('\n');
            }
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
            return;
        }
        uploadIfDue(dir, current);
    }

    private static void uploadIfDue(File dir, Strategy current) {
        FileUploadConfig upload = current != null ? current.fileUploadConfig : null;
        if (upload == null || upload.uploader == null) {
            return;
        }
        long now = System.currentTimeMillis();
        synchronized (BUFFERS) {
            if (lastUploadMillis != 0 && now - lastUploadMillis < upload.uploadClockTimeSeconds * 1000L) {
                return;
            }
            lastUploadMillis = now;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".log") && upload.uploader.upload(file) && upload.deleteAfterUploaded) {
                file.delete();
            }
        }
    }
}
