/*
 * Int array wrapper whose equals, hashCode and toString all work on the range from start to end,
 * which the constructor sets to the whole array. The constructor stores the passed array reference
 * itself, so writes through the caller's reference show up here. EMPTY is one shared zero-length
 * instance.
 */
package util.primitives;

import java.io.Serializable;

import com.google.common.base.Preconditions;

public final class ImmutableIntArray implements Serializable {
    public static final ImmutableIntArray EMPTY = new ImmutableIntArray(new int[0]);

    public final int[] array;
    public final transient int start;
    public final int end;

    public ImmutableIntArray(int[] array) {
        this.array = array;
        this.start = 0;
        this.end = array.length;
    }

    public boolean equals(final Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof ImmutableIntArray)) {
            return false;
        } else {
            ImmutableIntArray that = (ImmutableIntArray) object;
            // Sizes must match first; then elements compare pairwise, each side offset by its own
            // start.
            int size = this.end - this.start;
            if (that.end - that.start != size) {
                return false;
            } else {
                for (int i = 0; i < size; ++i) {
                    Preconditions.checkElementIndex(i, this.end - this.start);
                    int value = this.array[this.start + i];
                    Preconditions.checkElementIndex(i, that.end - that.start);
                    if (value != that.array[that.start + i]) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    public int hashCode() {
        // Same 31-based formula as Arrays.hashCode over the range: [1, 2] gives (1*31+1)*31+2 =
        // 994.
        int hash = 1;

        for (int i = this.start; i < this.end; ++i) {
            hash *= 31;
            hash += this.array[i];
        }
        return hash;
    }

    public String toString() {
        if (this.end == this.start) {
            return "[]";
        } else {
            // Capacity assumes five characters per element; the builder grows if values print
            // longer.
            StringBuilder builder = new StringBuilder(5 * (this.end - this.start));
            builder.append('[').append(this.array[this.start]);

            for (int i = this.start + 1; i < this.end; ++i) {
                builder.append(", ").append(this.array[i]);
            }
            return builder.append(']').toString();
        }
    }

}
