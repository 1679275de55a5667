package app.camera4;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Compares {@link Camera.Size}s based on their areas.
 *
 */
public final class PictureSizeAreaComparator implements Comparator
{

    /**
     * Larger area sorts after smaller; equal areas return 0.
     */
    @Override
    public final int compare(Object obj, Object obj1)
    {
        Camera.Size size = (Camera.Size) obj;
        Camera.Size otherSize = (Camera.Size) obj1;
        return size.width * size.height > otherSize.width * otherSize.height ? 1
                : (size.width * size.height < otherSize.width * otherSize.height ? -1 : 0);
    }
}
