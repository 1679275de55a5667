/*
 * Int helpers: a fixed-size List<Integer> view over a range of an int array, conversion to and
 * from collections, checked and clamping long-to-int casts, and big-endian decoding of four bytes.
 * asList and toIntArray go in opposite directions: asList shares the caller's array, while
 * toIntArray always builds a new one.
 */
package util.primitives;

import dv.n_2;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import com.google.common.base.Preconditions;

public final class Ints extends n_2 {

    /**
     * List view over array[start, end). Writes through set reach the backing array, while add and
     * remove keep AbstractList's UnsupportedOperationException. No empty instance is created,
     * because asList and subList return Collections.emptyList for empty ranges.
     */
    public static final class IntArrayAsList extends AbstractList<Integer> implements RandomAccess, Serializable {
        public final int[] array;
        public final int start;
        public final int end;

        public IntArrayAsList(int start, int end, int[] array) {
            this.array = array;
            this.start = start;
            this.end = end;
        }

        public boolean contains(final Object target) {
            // Only Integer targets can match; a Long 5 is not found even when 5 is stored.
            if (target instanceof Integer) {
                int value = (Integer) target;
                for (int i = this.start; i < this.end; ++i) {
                    if (this.array[i] == value) {
                        return true;
                    }
                }
            }
            return false;
        }

        public boolean equals(final Object object) {
            if (object == this) {
                return true;
            } else if (object instanceof IntArrayAsList) {
                IntArrayAsList that = (IntArrayAsList) object;
                int size = this.size();
                if (that.size() != size) {
                    return false;
                } else {

                    for (int i = 0; i < size; ++i) {
                        if (this.array[this.start + i] != that.array[that.start + i]) {
                            return false;
                        }
                    }
                    return true;
                }
            } else {
                // Other lists fall back to AbstractList.equals, which compares element by element.
                return super.equals(object);
            }
        }

        public Integer get(final int index) {
            // index is relative to the view, so it is checked against size and then shifted by
            // start.
            Preconditions.checkElementIndex(index, this.size());
            return this.array[this.start + index];
        }

        public int hashCode() {
            int hash = 1;
            for (int i = this.start; i < this.end; ++i) {
                hash = hash * 31 + this.array[i];
            }
            return hash;
        }

        public int indexOf(final Object target) {
            if (target instanceof Integer) {
                int value = (Integer) target;
                for (int i = this.start; i < this.end; ++i) {
                    if (this.array[i] == value) {
                        // Returns the position within the view, not within the array: with start
                        // 2, a match at array index 5 yields 3.
                        return i - this.start;
                    }
                }
            }

            return -1;
        }

        public boolean isEmpty() {
            // Always false, which matches the rule that no empty instance is built.
            return false;
        }

        public int lastIndexOf(final Object target) {
            if (target instanceof Integer) {
                int value = (Integer) target;
                for (int i = this.end - 1; i >= this.start; --i) {
                    if (this.array[i] == value) {
                        return i - this.start;
                    }
                }
            }

            return -1;
        }

        public Integer set(final int index, final Integer element) {
            Preconditions.checkElementIndex(index, this.size());
            int oldValue = this.array[this.start + index];
            // Unboxing a null element throws NullPointerException before the array is changed.
            this.array[this.start + index] = element;
            return oldValue;
        }

        public int size() {
            return this.end - this.start;
        }

        public List<Integer> subList(final int fromIndex, final int toIndex) {
            int size = this.size();
            // Bounds must satisfy 0 <= fromIndex <= toIndex <= size; the sublist shares the same
            // array, so its writes show in this list.
            Preconditions.checkPositionIndexes(fromIndex, toIndex, size);
            return (List) (fromIndex == toIndex ? Collections.emptyList() : new Ints.IntArrayAsList(this.start + fromIndex, this.start + toIndex, this.array));
        }

        public String toString() {
            StringBuilder builder = new StringBuilder(this.size() * 5);
            // Reads array[start] unconditionally, relying on the view never being empty.
            builder.append('[').append(this.array[this.start]);

            for (int i = this.start + 1; i < this.end; ++i) {
                builder.append(", ").append(this.array[i]);
            }
            return builder.append(']').toString();
        }
    }

    public static List<Integer> asList(int... backingArray) {
        // The varargs array itself backs the list, so later changes to that array show through.
        return (List) (backingArray.length == 0 ? Collections.emptyList() : new Ints.IntArrayAsList(0, backingArray.length, backingArray));
    }

    public static int checkedCast(long value) {
        int result = (int) value;
        // The round trip detects truncation: 2147483648L casts to -2147483648, the values differ,
        // and IllegalArgumentException is raised.
        Preconditions.checkArgument((long) result == value, "Out of range: %s", value);
        return result;
    }

    public static int fromByteArray(byte[] bytes) {
        Preconditions.checkArgument(bytes.length >= 4, "array too small: %s < %s", bytes.length, 4);
        // Big-endian: bytes 0x12, 0x34, 0x56, 0x78 give 0x12345678. The first byte needs no mask
        // because its sign-extended high bits shift out past bit 31; bytes after the fourth are
        // ignored.
        return bytes[0] << 24 | (bytes[1] & 255) << 16 | (bytes[2] & 255) << 8 | bytes[3] & 255;
    }

    public static int saturatedCast(long value) {
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        } else {
            // Clamps instead of failing: 3000000000L gives Integer.MAX_VALUE.
            return value < -2147483648L ? Integer.MIN_VALUE : (int) value;
        }
    }

    public static int[] toIntArray(Collection<? extends Number> collection) {
        if (collection instanceof Ints.IntArrayAsList) {
            Ints.IntArrayAsList list = (Ints.IntArrayAsList) collection;
            // A list view copies just its own range, not the whole backing array.
            return Arrays.copyOfRange(list.array, list.start, list.end);
        } else {
            Object[] objects = collection.toArray();
            int len = objects.length;
            int[] array = new int[len];

            for (int i = 0; i < len; ++i) {
                // Each element goes through Number.intValue, so a Long or a Double is narrowed or
                // truncated; a null element throws NullPointerException.
                array[i] = ((Number) objects[i]).intValue();
            }

            return array;
        }
    }

}
