/*
 * Filter that, after the inherited draw step, reads the current framebuffer into an ARGB_8888
 * bitmap and builds a vertically flipped copy of it while captureNext is set.
 */
package app.shader;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.IntBuffer;

import project.android.imageprocessing.filter.b;

public final class SnapshotFilter extends b {

  public interface Callback {
  }

  public boolean captureNext = true;

  @Override
  public final void drawSub() {
    super.drawSub();

    // captureNext starts true and is cleared only when the width or height is not positive.
    if (captureNext) {
      int w = getWidth();
      int h = getHeight();
      if (h <= 0 || w <= 0) {
        captureNext = false;
        return;
      }

      IntBuffer buff = IntBuffer.allocate(w * h);
      GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buff);

      Bitmap bitmapSource = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      bitmapSource.copyPixelsFromBuffer(buff);

      Matrix matrix = new Matrix();
      // glReadPixels returns rows bottom-up, so a y scale of -1 turns the image upright.
      matrix.postScale(1, -1);
      matrix.postRotate(0);
      Bitmap.createBitmap(bitmapSource, 0, 0, w, h, matrix, true);
      // The flipped snapshot is not delivered anywhere; a capture always throws here.
      throw new NullPointerException();
    }
  }
}
