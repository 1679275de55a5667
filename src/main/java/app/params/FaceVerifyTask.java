/*
 * Runnable that checks whether a face's files on disk are intact and acts on the result. On a
 * pass, it delivers onVerified to the listener on the UI thread. On a failed check or an
 * exception, it deletes the face directory, delivers onInvalid on the UI thread and hands the same
 * task back to MomentFaceDownloader for a fresh download. The md5 hex of the face URL serves only
 * to label the log lines. The three nested runnables carry the listener and face across to the UI
 * thread.
 */
package app.params;

import app.talvotix.TaggedWorker;

import app.handler.TaskScheduler;

import app.push2.FaceVerifyUtils;

import com.core.glcore.util.FileUtil;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.bean.MomentFace;

public final class FaceVerifyTask implements Runnable {
    public final MomentFaceDownloader downloader;
    public final FaceTask task;

    public FaceVerifyTask(MomentFaceDownloader downloader, FaceTask task) {
        this.downloader = downloader;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FaceTask faceTask = this.task;
        final MomentFace momentFace = faceTask.face;
        final MomentFaceListener momentFaceListener = faceTask.listener;
        // getClass() is called here only to force a null check on downloader.
        this.downloader.getClass();
        String hex = FaceVerifyUtils.md5Hex(momentFace.url);
        try {
            // The check itself is done by TaggedWorker, built with 7 and the face. If it throws,
            // the catch below follows the same steps as a failed check, but posts the error
            // runnable instead.
            if (new TaggedWorker(7, momentFace).verifyIntegrity()) {
                MDLog.e("MomoVideoSDK", "%s 完整性检查通过", hex);
                if (momentFaceListener != null) {
                    TaskScheduler.runOnUi(new VerifyPassedRunnable(momentFaceListener, momentFace));
                    return;
                }
                return;
            }
            MDLog.e("MomoVideoSDK", "%s 完整性检查不通过", hex);
            // The bad files are removed before the listener hears about it and before the download
            // restarts.
            FileUtil.delete(FaceFiles.getFaceDir(momentFace));
            if (momentFaceListener != null) {
                TaskScheduler.runOnUi(new VerifyFailedRunnable(momentFaceListener, momentFace));
            }
            // Passes the same task, so the same listener later hears onVerified or onDownloaded
            // from the downloader's callback.
            this.downloader.downloadFace(this.task);
        } catch (Exception e) {
            MDLog.printErrStackTrace("MomoVideoSDK", e);
            MDLog.e("MomoVideoSDK", "%s 完整性检查不通过", hex);
            FileUtil.delete(FaceFiles.getFaceDir(momentFace));
            if (momentFaceListener != null) {
                TaskScheduler.runOnUi(new VerifyErrorRunnable(momentFaceListener, momentFace));
            }
            this.downloader.downloadFace(this.task);
        }
    }

    /**
     * Delivers onVerified on the UI thread.
     */
    public static final class VerifyPassedRunnable implements Runnable {
        public final MomentFaceListener listener;
        public final MomentFace face;

        public VerifyPassedRunnable(MomentFaceListener listener, MomentFace face) {
            this.listener = listener;
            this.face = face;
        }

        public final void run() {
            this.listener.onVerified(this.face);
        }
    }

    /**
     * Posted after a failed check, and ends in onInvalid.
     */
    public static final class VerifyFailedRunnable implements Runnable {
        public final MomentFaceListener listener;
        public final MomentFace face;

        public VerifyFailedRunnable(MomentFaceListener listener, MomentFace face) {
            this.listener = listener;
            this.face = face;
        }

        public final void run() {
            this.listener.onInvalid(this.face);
        }
    }

    /**
     * Posted when the check throws. It also ends in onInvalid, so the listener cannot tell the two
     * failure paths apart.
     */
    public static final class VerifyErrorRunnable implements Runnable {
        public final MomentFaceListener listener;
        public final MomentFace face;

        public VerifyErrorRunnable(MomentFaceListener listener, MomentFace face) {
            this.listener = listener;
            this.face = face;
        }

        public final void run() {
            this.listener.onInvalid(this.face);
        }
    }
}
