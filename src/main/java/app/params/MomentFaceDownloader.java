/*
 * Downloads a face's zip archive to a temporary file named from the md5 of its URL, then unzips it
 * into the face directory. It then writes an LM index of sub-directory modification times, and
 * finally notifies the shared MomentFaceNotifier and the task's listener on the UI thread.
 * downloadingIds holds the model ids between downloadFace and finished, and lock guards it. A
 * single shared instance lives in DownloaderHolder.
 */
package app.params;

import app.handler.TaskScheduler;

import app.push2.FaceVerifyUtils;

import com.core.glcore.util.FileUtil;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.bean.MomentFace;

import java.io.File;
import java.io.FileFilter;
import java.util.HashSet;

import media.ImageDownloader;

import org.json.JSONObject;

public final class MomentFaceDownloader {
    public static final DirectoryFilter DIRECTORY_FILTER = new DirectoryFilter();
    /** Guards downloadingIds. */
    public final Object lock = new Object();
    /** Model ids of the faces whose download is running. */
    public final HashSet<String> downloadingIds = new HashSet<>();

    public static final class DownloaderHolder {
        /**
         * Built on first access to the holder class.
         */
        public static final MomentFaceDownloader instance = new MomentFaceDownloader();
    }

    // Writes an "LM" file holding the modification time of every sub-directory.
    public static void writeLastModifiedIndex(MomentFaceDownloader downloader, File file) throws Exception {
        downloader.getClass();
        // Truncates the current time to whole seconds; for example, 1234567 ms becomes 1234000.
        long currentTimeMillis = (System.currentTimeMillis() / 1000) * 1000;
        // listFiles returns null when the path is not a directory, so the loop below would throw.
        File[] listFiles = file.listFiles(DIRECTORY_FILTER);
        JSONObject jSONObject = new JSONObject();
        jSONObject.putOpt("dir", Long.valueOf(currentTimeMillis));
        for (File file2 : listFiles) {
            if (file2 != null) {
                jSONObject.putOpt(file2.getName(), Long.valueOf(file2.lastModified()));
            }
        }
        File file3 = new File(file, "LM");
        if (!file3.exists()) {
            file3.createNewFile();
        }
        FileUtil.writeString(file3, jSONObject.toString());
        // The directory's own time is set last, to the same value stored under "dir".
        file.setLastModified(currentTimeMillis);
    }

    public final void downloadFace(FaceTask task) {
        MomentFace face = task.face;
        synchronized (lock) {
            // Marked before the download starts. finished removes the mark on both the success and
            // the error path.
            downloadingIds.add(face.modelId);
        }
        // The temporary file sits in the base directory as the URL's md5 plus "_tmp".
        File file = new File(FaceFiles.getBaseDir(), FaceVerifyUtils.md5Hex(face.url).concat("_tmp"));
        ImageDownloader.getInstance().download(face.url, file.getAbsolutePath(), new FaceDownloadCallback(this, face, file, task));
    }

    /** The face's download has ended, well or not. */
    public final void finished(MomentFace face) {
        synchronized (lock) {
            downloadingIds.remove(face.modelId);
        }
    }

    public static final class DirectoryFilter implements FileFilter {
        @Override // java.io.FileFilter
        public final boolean accept(File file) {
            return file.isDirectory();
        }
    }

    public final class FaceDownloadCallback implements ImageDownloader.DownloadCallback {
        private final FaceTask task;
        private final File tempFile;
        private final MomentFace face;
        private final MomentFaceDownloader downloader;

        public FaceDownloadCallback(MomentFaceDownloader downloader, MomentFace face, File tempFile, FaceTask task) {
            this.downloader = downloader;
            this.face = face;
            this.tempFile = tempFile;
            this.task = task;
        }

        @Override // media.ImageDownloader.DownloadCallback
        public final void onSuccess() {
            // Replaces the face directory with the unzipped archive. An unzip failure is logged
            // and reported through onError. Completion is posted to the UI even if the other steps
            // throw.
            try {
                File faceFile = FaceFiles.getFaceDir(this.face);
                // The old contents are removed first, so files from an earlier archive do not
                // linger after the unzip.
                FileUtil.delete(faceFile);
                String absolutePath = this.tempFile.getAbsolutePath();
                String absolutePath2 = faceFile.getAbsolutePath();
                try {
                    FileUtil.unzip(absolutePath, absolutePath2, true);
                } catch (Exception e) {
                    MDLog.printErrStackTrace("momo FileUtil", e);
                    // onError already clears the downloading mark and notifies the listener, so
                    // the return skips the completion steps below.
                    onError();
                    return;
                }
                MomentFaceDownloader.writeLastModifiedIndex(this.downloader, faceFile);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            this.downloader.finished(this.face);
            TaskScheduler.runOnUi(new DownloadCompleteRunnable(this));
        }

        @Override // media.ImageDownloader.DownloadCallback
        public final void onError() {
            // Clears the mark and reports to the listener through onDownloaded with the task's
            // face. No file cleanup happens on this path.
            this.downloader.finished(this.face);
            FaceTask faceTask = this.task;
            MomentFaceListener listener = faceTask.listener;
            if (listener != null) {
                listener.onDownloaded(faceTask.face);
            }
        }

        @Override // media.ImageDownloader.DownloadCallback
        public final void onProgress() {
        }

        /**
         * Runs on the UI thread. It first tells every observer of the shared notifier that the
         * face changed, then delivers onVerified to the task's listener if there is one.
         */
        public final class DownloadCompleteRunnable implements Runnable {
            private final FaceDownloadCallback callback;

            public DownloadCompleteRunnable(FaceDownloadCallback callback) {
                this.callback = callback;
            }

            public final void run() {
                int marker = MomentFaceNotifier.INIT_MARKER;
                MomentFaceNotifier.NotifierHolder.instance.notifyFaceChanged(this.callback.face);
                FaceTask faceTask = this.callback.task;
                MomentFaceListener listener = faceTask.listener;
                if (listener != null) {
                    listener.onVerified(faceTask.face);
                }
            }
        }
    }
}
