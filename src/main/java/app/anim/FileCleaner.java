package app.anim;

import java.io.File;

/**
 * Deletes the recorder's leftover files off the main thread: a DeleteTask is submitted to the task
 * registry under the cleaner's tag.
 */
public final class FileCleaner {
    private static final FileCleaner INSTANCE = new FileCleaner();

    private FileCleaner() {
    }

    public static FileCleaner getInstance() {
        return INSTANCE;
    }

    /** Deletes one file when it runs; a file already gone is left alone. */
    public final class DeleteTask implements Runnable {
        public final File file;

        public DeleteTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
