/*
 * ChildArranger without a container, carrying a SparseIntArray index map and a count.
 */
package layout;

import android.util.SparseIntArray;

public final class CachedArranger extends ChildArranger {
    public SparseIntArray indexMap;
    public int count;

    protected CachedArranger() {
        super(null);
    }

}
