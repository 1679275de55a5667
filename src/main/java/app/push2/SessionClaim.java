/*
 * Records a claim in a text file of key:value lines under the app's external files directory.
 * Claim lines carry a package name and a millisecond timestamp, and other lines are written back
 * unchanged.
 */
package app.push2;

import android.content.Context;
import android.text.TextUtils;

import app.router.CommonUtils;
import logging.Logger2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SessionClaim {
    /**
     * Records this package's claim in the shared "lcfp" file. Returns false when another package
     * made a claim within 90% of the given duration (in seconds).
     */
    public static boolean claimSession(Context context, long duration) {
        BufferedReader reader = null;
        BufferedWriter writer = null;
        File vdevDir = new File(context.getExternalFilesDir(null), "/.vdevdir/");
        File lcfp = new File(vdevDir, "lcfp");
        List<String> data = new ArrayList<>();
        long refreshTime = System.currentTimeMillis();
        String refreshData = "23:" + context.getPackageName() + "," + refreshTime;
        if (lcfp.exists()) {
            try {
                reader = new BufferedReader(new FileReader(lcfp));
                String refresh;
                while ((refresh = reader.readLine()) != null) {
                    String[] values = refresh.split(":");
                    // Lines without exactly one colon, and claim lines without exactly one comma,
                    // are skipped. They are dropped on rewrite, as are this package's own earlier
                    // claims.
                    if (values.length != 2) continue;
                    if (TextUtils.equals(values[0], "23")) {
                        String[] records = values[1].split(",");
                        if (records.length != 2) continue;
                        long saveTime = Long.parseLong(records[1]);
                        // For duration 60 the window is 60 * 1000 * 0.9 = 54,000 ms. A claim by
                        // another package inside that window, before or after now, returns false
                        // without writing.
                        if (!TextUtils.equals(records[0], context.getPackageName()) && Math.abs(refreshTime - saveTime) < duration * 1000 * 0.9f) {
                            return false;
                        }
                    } else {
                        data.add(refresh);
                    }
                }
            } catch (Exception e) {
                // Any read or parse failure, such as a non-numeric time, discards the kept lines,
                // so the file is rewritten with only the new claim.
                data.clear();
            } finally {
                CommonUtils.closeQuietly(reader);
            }
        } else {
            // If the file can't be created, the claim succeeds without being recorded.
            if (!CommonUtils.createFileIfAbsent(lcfp)) return true;
        }
        data.add(refreshData);
        try {
            writer = new BufferedWriter(new FileWriter(lcfp));
            for (String write :
                    data) {
                writer.write(write);
                writer.newLine();
                writer.flush();
            }
        } catch (IOException e) {
            // Write failures are only logged, and the method still returns true.
            Logger2.warn(e.toString());
        } finally {
            CommonUtils.closeQuietly(writer);
        }
        return true;
    }
}
