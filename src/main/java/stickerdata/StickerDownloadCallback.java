package stickerdata;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.recorder.view.VideoEditSeekListener;

import java.io.File;

import media.ImageDownloader;
import sticker.StickerItem;

/**
 * Hears the download of one dynamic sticker's zip. On success the zip is unpacked and, while the
 * editor is still shown, the sticker is put over the video from where its grid cell was; on either
 * outcome the sticker stops counting as loading and its cell is drawn again.
 */
public final class StickerDownloadCallback implements ImageDownloader.DownloadCallback {
    public final StickerHelper helper;
    public final File zipFile;
    public final int position;
    public final StickerItem item;
    public final Rect startRect;
    public final VideoEditSeekListener listener;

    public StickerDownloadCallback(StickerHelper helper, File zipFile, int position, StickerItem item, Rect startRect, VideoEditSeekListener listener) {
        this.helper = helper;
        this.zipFile = zipFile;
        this.position = position;
        this.item = item;
        this.startRect = startRect;
        this.listener = listener;
        StickerHelper.setLoading(item, true);
    }

    @Override
    public void onError() {
        zipFile.delete();
        StickerHelper.setLoading(item, false);
        finish(false);
    }

    /** The downloader tells only that more bytes came, not how many: the cell keeps its spinner. */
    @Override
    public void onProgress() {
        if (!StickerHelper.isLoading(item)) {
            StickerHelper.setLoading(item, true);
        }
    }

    @Override
    public void onSuccess() {
        boolean unpacked = helper.unpack(item, zipFile);
        StickerHelper.setLoading(item, false);
        finish(unpacked);
    }

    private void finish(boolean show) {
        new Handler(Looper.getMainLooper()).post(() -> {
            VideoEditFragment fragment = listener.owner;
            if (!fragment.isAdded() || fragment.isDetached()) {
                return;
            }
            if (fragment.stickerLoader != null) {
                fragment.stickerLoader.startLoading(position);
            }
            if (show) {
                VideoEditFragment.showStickerPreview(startRect, item, fragment);
            }
        });
    }
}
