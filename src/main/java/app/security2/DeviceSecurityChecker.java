/*
 * Gathers signals about the device it runs on, using paths, markers, class names and map keys that
 * are all decoded from byte arrays when the class loads. readFileContent returns the text of one
 * file. hasRootZipEntries scans two zip archives for entry names containing either of two markers.
 * collectBuildInfo copies selected static fields of a reflectively loaded class, plus
 * Build.VERSION values, into a map. collectDetectionFlags combines paired b1_2.l checks with the
 * zip scan into four boolean flags, and initInstance lazily creates the shared instance.
 */
package app.security2;

import android.os.Build;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.b1_2;

import client.CommentPanelController;

import app.telemetry.Defaults;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Every method is static, and the class declares no instance fields.
 */
public final class DeviceSecurityChecker {
    /**
     * Decoded once during class initialization and read only by readFileContent.
     */
    public static final String filePath = CommentPanelController.decode("", new byte[]{});
    /**
     * Stays null until initInstance runs; after that it is never replaced.
     */
    public static DeviceSecurityChecker instance;

    static {
        CommentPanelController.decode("", new byte[]{});
        instance = null;
        // Remaining string constants are decoded at class load; their values are not kept.
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
        CommentPanelController.decode("", new byte[]{});
    }

    public static String readFileContent() {
        // Collects the file one character at a time; the result is converted to a String only
        // after the loop ends.
        StringBuffer buffer = new StringBuffer();
        try {
            // The character set name is also a decoded string, so the text depends on that value
            // as well as on the file bytes.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), CommentPanelController.decode("", new byte[]{})));

            int readed = 0;
            // read() returns -1 at end of stream, so a three-character file runs the loop three
            // times and then stops.
            while ((readed = reader.read()) > -1) {
                buffer.append((char) readed);
            }
            reader.close();
        } catch (IOException e) {
            // Any IOException, including a missing file, is swallowed here; characters read before
            // the failure stay in the buffer.
            int level = Defaults.level;
        }
        String content = buffer.toString();
        // An empty result is turned into null, so callers get null for a missing or empty file and
        // never an empty string.
        return TextUtils.isEmpty(content) ? null : content;
    }

    public static boolean hasRootZipEntries() {
        // Both flags start false and are never reset, so the first entry that matches either
        // marker ends the scan.
        boolean val4_Flag = false;
        boolean val3_Flag = false;
        ZipFile hls;

        // Exactly two archive paths are tried, in order; the loop bound of 2 matches this array
        // length.
        String[] rules = {CommentPanelController.decode("", new byte[]{}), CommentPanelController.decode("", new byte[]{})};
        for (int ii = 0; ii < 2; ii++) {
            try {
                hls = new ZipFile(rules[ii]);
                Enumeration<? extends ZipEntry> enums = hls.entries();
                while (enums.hasMoreElements()) {
                    ZipEntry entry = enums.nextElement();
                    // Substring tests, so a marker anywhere in an entry path counts, including
                    // inside a directory name.
                    if (entry.getName().contains(CommentPanelController.decode("", new byte[]{}))) {
                        val3_Flag = true;
                    }
                    if (entry.getName().contains(CommentPanelController.decode("", new byte[]{}))) {
                        val4_Flag = true;
                    }
                    if (val4_Flag || val3_Flag) {
                        // The archive is closed before the early return so its file handle is
                        // released.
                        hls.close();
                        return true;
                    }
                }
                // Reached only after a full scan of this archive with no match.
                hls.close();
            } catch (IOException e) {
                int level = Defaults.level;
                // An unreadable archive is skipped and the next one is examined.
                continue;
            }
        }
        // False means neither archive could be opened, or neither held a matching entry.
        return false;
    }

    public static HashMap collectBuildInfo() {
        HashMap build = new HashMap();
        try {
            // If loading or reading fails, the catch below returns whatever was already added,
            // possibly an empty map.
            Class cls = Class.forName(CommentPanelController.decode("", new byte[]{}));
            for (Field field : cls.getDeclaredFields()) {
                field.setAccessible(true);
                // Lower-casing makes the match below case-insensitive on the field side.
                String fieldName = field.getName().toLowerCase();
                // This is a substring test on one decoded string, so a field name that is part of
                // a longer listed name also matches.
                if (CommentPanelController.decode("", new byte[]{}).contains(fieldName)) {
                    // Passing null reads the field as a static value.
                    String value = field.get(null).toString();
                    build.put(fieldName, value);
                }
            }
            // The two version entries are added after the loop, so they are missing if reflection
            // threw first.
            build.put(CommentPanelController.decode("", new byte[]{}), Build.VERSION.RELEASE);
            build.put(CommentPanelController.decode("", new byte[]{}), String.valueOf(Build.VERSION.SDK_INT));
        } catch (Exception e) {
            int level = Defaults.level;
        }
        return build;
    }

    public static void initInstance() {
        // The unsynchronized check skips locking once the instance exists; the second check stops
        // a thread that waited on the lock from making another one.
        if (instance == null) {
            synchronized (DeviceSecurityChecker.class) {
                if (instance == null) {
                    instance = new DeviceSecurityChecker();
                }
            }
        }
    }

    public static HashMap collectDetectionFlags() {
        HashMap<String, Boolean> detection = new HashMap<>();
        // Nine two-path rule pairs are decoded per call; each is judged by calling b1_2.l on both
        // of its paths.
        String[] rules = {CommentPanelController.decode("", new byte[]{}), CommentPanelController.decode("", new byte[]{})};
        String[] innerRules = {CommentPanelController.decode("", new byte[]{}), CommentPanelController.decode("", new byte[]{})};
        String[] innerRules2 = {CommentPanelController.decode("", new byte[]{}), CommentPanelController.decode("", new byte[]{})};
        String[] innerRules3 = {CommentPanelController.decode("", new byte[]{}), CommentPanelController.decode("", new byte[]{})};
        String[] innerRules4 = {CommentPanelController.decode("", new byte[]{}), CommentPanelController.decode("", new byte[]{})};
        String[] internalRules = {CommentPanelController.decode("", new byte[]{}), CommentPanelController.decode("", new byte[]{})};
        String[] internalRules2 = {CommentPanelController.decode("", new byte[]{}), CommentPanelController.decode("", new byte[]{})};
        String[] internalRules3 = {CommentPanelController.decode("", new byte[]{}), CommentPanelController.decode("", new byte[]{})};
        String[] internalRules4 = {CommentPanelController.decode("", new byte[]{}), CommentPanelController.decode("", new byte[]{})};
        // One counter is shared by every pair and reset to 0 after each is judged, so counts never
        // carry between pairs.
        int countSoSpointSo = 0;

        boolean manipulatedFlag = false, innerFileHijackFlag = false, internalFileHijackFlag = false, reservedToBe1 = false;
        int i = 0;
        // A rule pair is a hit only when both of its paths match.
        for (; i < 2; i++) {
            if (b1_2.l(rules[i])) {
                countSoSpointSo++;
            }
        }

        // With both paths passing, the count is 2 and the flag is set; with one, the count is 1
        // and the flag stays false.
        if (countSoSpointSo == 2) {
            manipulatedFlag = true;
        }
        countSoSpointSo = 0;

        // This value is stored unchanged as the second result entry.
        reservedToBe1 = hasRootZipEntries();

        // A zip hit discards any partial count.
        if (reservedToBe1) {
            countSoSpointSo = 0;
        }

        for (i = 0; i < 2; i++) {
            if (b1_2.l(innerRules[i])) {
                countSoSpointSo++;
            }
        }
        if (countSoSpointSo == 2) {
            innerFileHijackFlag = true;
        }
        countSoSpointSo = 0;

        // The other inner pairs are tried only while no pair has matched yet, so the first
        // matching pair skips the remaining b1_2.l calls for this group.
        if (!innerFileHijackFlag) {
            for (i = 0; i < 2; i++) {
                if (b1_2.l(innerRules2[i])) {
                    countSoSpointSo++;
                }
            }

            if (countSoSpointSo == 2) {
                innerFileHijackFlag = true;
            }
            countSoSpointSo = 0;
        }

        if (!innerFileHijackFlag) {
            for (i = 0; i < 2; i++) {
                if (b1_2.l(innerRules3[i])) {
                    countSoSpointSo++;
                }
            }

            if (countSoSpointSo == 2) {
                innerFileHijackFlag = true;
            }
            countSoSpointSo = 0;
        }

        if (!innerFileHijackFlag) {
            for (i = 0; i < 2; i++) {
                if (b1_2.l(innerRules4[i])) {
                    countSoSpointSo++;
                }
            }

            if (countSoSpointSo == 2) {
                innerFileHijackFlag = true;
            }
            countSoSpointSo = 0;
        }

        // The internal group follows the same first-match pattern, separately from the inner
        // group.
        for (int i_Match = 0; i_Match < 2; i_Match++) {
            if (b1_2.l(internalRules[i_Match])) {
                countSoSpointSo++;
            }
        }

        if (countSoSpointSo == 2) {
            internalFileHijackFlag = true;
        }
        countSoSpointSo = 0;

        if (!internalFileHijackFlag) {
            for (int i_Match = 0; i_Match < 2; i_Match++) {
                if (b1_2.l(internalRules2[i_Match])) {
                    countSoSpointSo++;
                }
            }

            if (countSoSpointSo == 2) {
                internalFileHijackFlag = true;
            }
            countSoSpointSo = 0;
        }

        if (!internalFileHijackFlag) {
            for (int i_Match = 0; i_Match < 2; i_Match++) {
                if (b1_2.l(internalRules3[i_Match])) {
                    countSoSpointSo++;
                }
            }

            if (countSoSpointSo == 2) {
                internalFileHijackFlag = true;
            }
            countSoSpointSo = 0;
        }

        // The last pair needs no reset afterwards because the counter is not read again.
        if (!internalFileHijackFlag) {
            for (int i_Match = 0; i_Match < 2; i_Match++) {
                if (b1_2.l(internalRules4[i_Match])) {
                    countSoSpointSo++;
                }
            }

            if (countSoSpointSo == 2) {
                internalFileHijackFlag = true;
            }
        }

        // All four keys are always present; a flag keeps its false default unless its check set
        // it.
        detection.put(CommentPanelController.decode("", new byte[]{}), manipulatedFlag);

        detection.put(CommentPanelController.decode("", new byte[]{}), reservedToBe1);

        detection.put(CommentPanelController.decode("", new byte[]{}), innerFileHijackFlag);

        detection.put(CommentPanelController.decode("", new byte[]{}), internalFileHijackFlag);

        return detection;
    }
}
