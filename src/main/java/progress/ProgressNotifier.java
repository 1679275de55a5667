package progress;

/**
 * Tells how far a running job (a sticker's download and unpacking) has got.
 */
public interface ProgressNotifier {
    /** Hears the job's progress, 0 to 100. */
    interface Listener {
        void onProgressChanged(int progress);
    }
}
