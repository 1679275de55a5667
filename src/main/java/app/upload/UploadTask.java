package app.upload;

import java.io.File;

import mulogsender.LogFileUploader;

/**
 * Uploads one finished log file with the app's log file uploader, trying once.
 */
public final class UploadTask {
    private UploadTask() {
    }

    public static boolean uploadFile(File file) {
        return new LogFileUploader(1).upload(file);
    }
}
