/*
 * Serves as an ExtractorOutput that drops all track data, and gathers static helpers used by the
 * player and recording code. The helpers set camera, encoder and preview sizes plus bitrate from a
 * preset number, measure external storage, hand out the host-installed ResourceGetter, test for
 * file URLs and persist a face order list as a properties file. Static fields such as
 * resourceGetter and faceConfigClient are process-wide state that the host assigns, and
 * getResourceGetter fails until resourceGetter is set.
 */
package com.mm.player;

import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import media.camera.DebugFlags;
import report.EditProcess;
import filter.FilterParams;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.DiscardingTrackOutput;
import androidx.media3.extractor.ExtractorOutput;
import app.params.FaceFiles;
import resource.ResourceGetter;
import storage.StorageStats;

public class PlayerHelper implements ExtractorOutput {

    public static String fileName;


    public static long timeoutMillis = 2000L;

    public static String defaultText = "";

    public static ResourceGetter resourceGetter;

    public static boolean enabled;
    public static boolean active;
    public static boolean ready;

    public static String storageDir;

    @Override
    public void seekMap(SeekMap value) {}

    public void a(View view) {

    }

    @Override
    public androidx.media3.extractor.TrackOutput track(int id, int type) {

        return new DiscardingTrackOutput();
    }

    @Override
    public void endTracks() {

    }

    public void b() {

    }

    public List getItems(){return null;}

    /**
     * Preset 1 gives 352x640 video, encode and preview with a 640x480 camera at 750000 bps;
     * presets 2 and 3 give 528x960 with a 1280x720 camera at 1000000 bps; 0 and any other value
     * fall back to 352x640 at 500000 bps.
     */
    public static void applyResolutionPreset(FilterParams desc, int option) {
        boolean debug = DebugFlags.enabled;
        switch (option) {
            case 1:
                desc.videoWidth = 352;
                desc.videoHeight = 640;
                desc.encodeWidth = 352;
                desc.encodeHeight = 640;
                desc.cameraWidth = 640;
                desc.cameraHeight = 480;
                desc.previewWidth = 352;
                desc.previewHeight = 640;
                desc.bitrate = 750000;
                break;
            case 2:
            case 3:
                desc.videoWidth = 528;
                desc.videoHeight = 960;
                desc.encodeWidth = 528;
                desc.encodeHeight = 960;
                desc.cameraWidth = 1280;
                desc.cameraHeight = 720;
                desc.previewWidth = 528;
                desc.previewHeight = 960;
                desc.bitrate = 1000000;
                break;
            case 0:
            default:
                desc.videoWidth = 352;
                desc.videoHeight = 640;
                desc.encodeWidth = 352;
                desc.encodeHeight = 640;
                desc.cameraWidth = 640;
                desc.cameraHeight = 480;
                desc.previewWidth = 352;
                desc.previewHeight = 640;
                desc.bitrate = 500000;
                break;
        }
        int width = desc.videoWidth;
    }

    public static StorageStats getExternalStorageStats() {
        boolean mounted;
        String state = Environment.getExternalStorageState();
        // Storage counts as mounted whether writable ("mounted") or read-only ("mounted_ro"); any
        // other state yields null, so callers must check for it.
        if(!"mounted".equals(state) && !"mounted_ro".equals(state)) {
            mounted = false;
        } else {
            mounted = true;
        }

        if(!mounted) {
            return null;
        } else {
            File dir = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // StatFs returns these as int; widening each to long before multiplying keeps large
            // volumes from overflowing, e.g. 4096-byte blocks times 1,000,000 blocks gives
            // 4,096,000,000 bytes, above the int limit.
            long blockSize = (long)statFs.getBlockSize();
            long blockCount = (long)statFs.getBlockCount();
            long availableBlocks = (long)statFs.getAvailableBlocks();
            StorageStats stats = new StorageStats();
            stats.dir = dir;
            stats.totalBytes = blockCount * blockSize;
            stats.availableBytes = availableBlocks * blockSize;
            return stats;
        }
    }

    /**
     * Returns a fresh map on each call, so a caller may change it without affecting others.
     */
    public HashMap getEncodingHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Encoding", "gzip");
        return headers;
    }

    public Map getExtraParams() {
        return new HashMap<>();
    }

    public synchronized EditProcess getCache() {
        return null;
    }

    public static ResourceGetter getResourceGetter(){
        // Throws IllegalStateException rather than returning null, so the host has to assign the
        // static resourceGetter before any code asks for it.
        ResourceGetter getter = resourceGetter;
        if(getter == null) {
            throw new IllegalStateException("need implements IRecordResourceGetter");
        } else {
            return getter;
        }
    }

    public static void logStackTrace() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder builder = new StringBuilder();
        builder.append("\nStack info, thread:");
        builder.append(Thread.currentThread().getName());
        builder.append("\n");
        if(stackTrace != null) {
            int length = stackTrace.length;

            for(int index = 0; index < length; ++index) {
                StackTraceElement element = stackTrace[index];
                element.getClassName();
                element.getFileName();
                element.getLineNumber();
            }
        }

    }

    /** The host app's moment-face config client (an app.resource.FaceConfigService.Client); null until the host sets one. */
    public static Object faceConfigClient;

    public static Object getFaceConfigClient() {
        return faceConfigClient;
    }

    public static boolean isFileUrl(String url) {
        return url.startsWith("file://");
    }

    /**
     * Stores each list entry as a key whose value is its position, e.g. ["b", "a"] becomes b=0 and
     * a=1; a repeated entry keeps its last index. FileWriter replaces earlier file content, and
     * any failure, including a non-String entry, is swallowed, which can leave the file empty or
     * partial.
     */
    public static void saveFaceOrders(List orders) {
        Properties properties = new Properties();

        try {
            File file = new File(FaceFiles.getBaseDir(), "my_faces_orders");
            if(!file.exists()) {
                file.createNewFile();
            }

            Writer writer = new FileWriter(file);
            try {
                int size = orders.size();

                for(int index = 0; index < size; ++index) {
                    properties.setProperty((String)orders.get(index), index + "");
                }

                properties.store(writer, "");
            } finally {
                // Closing in finally releases the file handle even when a cast or write fails
                // midway.
                writer.close();
            }
        } catch (Exception e) {
        }

    }
}
