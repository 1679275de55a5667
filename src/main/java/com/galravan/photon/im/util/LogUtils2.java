package com.galravan.photon.im.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Log files of one kind in a directory.
 */
public final class LogUtils2 {
    private LogUtils2() {
    }

    /**
     * The files in dir whose names start with prefix, oldest first. With a positive limit, files
     * beyond the newest limit are deleted and the newest limit are returned; -1 keeps them all.
     * Null when the directory does not exist.
     */
    public static List<File> getLogFiles(String dir, String prefix, int limit) {
        if (dir == null) {
            return null;
        }
        File[] all = new File(dir).listFiles();
        if (all == null) {
            return null;
        }
        List<File> files = new ArrayList<>();
        for (File f : all) {
            if (f.isFile() && f.getName().startsWith(prefix)) {
                files.add(f);
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        if (limit > 0 && files.size() > limit) {
            List<File> old = new ArrayList<>(files.subList(0, files.size() - limit));
            for (File f : old) {
                f.delete();
            }
            files = new ArrayList<>(files.subList(files.size() - limit, files.size()));
        }
        return files;
    }
}
