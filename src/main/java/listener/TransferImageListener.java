package listener;

import android.graphics.Bitmap;

/**
 * An effect drawn over a pair of still images: it is handed each new pair, and the frame rate of the
 * movie it is drawn into. An effect that takes neither (its inputs are fed elsewhere, its look does not
 * depend on the frame rate) leaves them alone.
 */
public interface TransferImageListener {
    default void setTransferFieldImage(Bitmap bm1, Bitmap bm2) {
    }

    default void setFrameRate(int rate) {
    }
}
