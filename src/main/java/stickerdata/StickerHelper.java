package stickerdata;

import com.core.glcore.util.FileUtil;
import com.galravan.photonim.imbase.utils.StringUtils;
import com.mm.recorduisdk.recorder.view.VideoEditSeekListener;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import sticker.StickerItem;
import storage.StorageUtils;

/**
 * Dynamic stickers on disk: each one is unpacked into its own folder under the cache's
 * dynamic_sticker folder, named by the hash of its zip's URL (as the sticker grid names the zip it
 * downloads). A sticker counts as loading from the start of its download until its zip is unpacked
 * or has failed. listener hears how far the unpacking has got (0 when it starts, 100 when done).
 */
public class StickerHelper {
    private static final Set<String> LOADING = new HashSet<>();

    public VideoEditSeekListener listener;

    public static File getStickerDir(StickerItem item) {
        return new File(new File(StorageUtils.getCacheDir(), "dynamic_sticker"), StringUtils.hash(item.downloadUrl));
    }

    public static boolean isDownloaded(StickerItem item) {
        String[] files = getStickerDir(item).list();
        return files != null && files.length > 0;
    }

    public static boolean isLoading(StickerItem item) {
        synchronized (LOADING) {
            return LOADING.contains(item.downloadUrl);
        }
    }

    public static void setLoading(StickerItem item, boolean loading) {
        synchronized (LOADING) {
            if (loading) {
                LOADING.add(item.downloadUrl);
            } else {
                LOADING.remove(item.downloadUrl);
            }
        }
    }

    /** Unpacks the downloaded zip into the sticker's folder and removes the zip; false when it cannot be read. */
    public boolean unpack(StickerItem item, File zipFile) {
        File dir = getStickerDir(item);
        if (listener != null) {
            listener.onProgressChanged(0);
        }
        try {
            FileUtil.unzip(zipFile.getAbsolutePath(), dir.getAbsolutePath(), true);
        } catch (IOException e) {
            // A half-unpacked folder would count as downloaded: it goes with the zip.
            deleteAll(dir);
            zipFile.delete();
            return false;
        }
        if (listener != null) {
            listener.onProgressChanged(100);
        }
        return true;
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
