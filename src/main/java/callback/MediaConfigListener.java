package callback;

/**
 * Told how far an export has got, from 0 to 1, and when it has finished.
 */
public interface MediaConfigListener {
    void onProgress(float progress);

    void onComplete();
}
