/*
 * Renders a view into a new ARGB bitmap, and resizes bitmaps with a scaling matrix.
 */
package media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.view.View;

public final class BitmapUtils {
    public static Bitmap captureView(View view, int bitmapWidth, int bitmapHeight, int offsetX, int offsetY) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        // Returns null when the view is not laid out or the requested size is not positive.
        if (viewWidth > 0 && viewHeight > 0 && bitmapWidth > 0 && bitmapHeight > 0) {
            Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(-1, PorterDuff.Mode.CLEAR);
            // Shifting by the negative offset puts view point (offsetX, offsetY) at the bitmap's
            // top-left, so a 100x100 bitmap with offset (50, 0) captures view columns 50 to 149.
            canvas.translate((float)(-offsetX), (float)(-offsetY));
            view.draw(canvas);
            canvas.setBitmap((Bitmap)null);
            return bitmap;
        } else {
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (null == bitmap) {
            return null;
        } else {
            int originWidth = bitmap.getWidth();
            int originHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Each factor is the target size over the source size, so 200x100 to 100x100 gives 0.5
            // and 1.0; filtering is on for smoother output.
            float scaleX = (float)newWidth / (float)originWidth;
            float scaleY = (float)newHeight / (float)originHeight;
            matrix.postScale(scaleX, scaleY);
            return Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, true);
        }
    }
}
