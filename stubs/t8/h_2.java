// Guava's Preconditions under its renamed name (as the primitives and stream helpers call it), handed on to
// com.google.common.base.Preconditions.
package t8;

import com.google.common.base.Preconditions;

public final class h_2 {
    private h_2() {
    }

    public static int d(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }

    public static void g(int start, int end, int size) {
        Preconditions.checkPositionIndexes(start, end, size);
    }

    public static void c(long value, String template, boolean expression) {
        Preconditions.checkArgument(expression, template, value);
    }

    public static void b(int first, String template, int second, boolean expression) {
        Preconditions.checkArgument(expression, template, first, second);
    }
}
