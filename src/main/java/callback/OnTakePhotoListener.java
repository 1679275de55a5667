package callback;

/**
 * Told how taking a photo ended: 0 and no exception on success, a negative code and the cause on
 * failure.
 */
public interface OnTakePhotoListener {
    void onTakePhotoComplete(int result, Exception exception);
}
