/*
 * Map from int keys to long values kept in two parallel arrays, where slot i of keys pairs with
 * slot i of values and only the first size slots count. The fields are public, so callers write
 * the arrays, grow them and keep size in step themselves. clone gives the copy its own arrays, so
 * after cloning, writes to one map's arrays don't reach the other's.
 */
package app.collections2;

public final class IntLongMap implements Cloneable {
    public long[] values;
    public int[] keys;
    public int size;

    public IntLongMap() {
        this.values = new long[10];
        this.keys = new int[10];
        this.size = 0;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        IntLongMap copy = null;

        try {
            // super.clone leaves both maps pointing at the same arrays, so each array is cloned on
            // its own below.
            copy = (IntLongMap)super.clone();
            copy.keys = this.keys.clone();
            copy.values = this.values.clone();
        } catch (CloneNotSupportedException e) {
           // empty
        }
        return copy;
    }

    @Override
    public final String toString() {
        String result;
        if (this.size <= 0) {
            result = "{}";
        } else {
            // Reserves 28 chars per pair; with keys {1, 2} and values {10, 20} the result is
            // "{1=10, 2=20}".
            StringBuilder builder = new StringBuilder(this.size * 28);
            builder.append('{');

            for(int index = 0; index < this.size; ++index) {
                if (index > 0) {
                    builder.append(", ");
                }

                builder.append(this.keys[index]);
                builder.append('=');
                builder.append(this.values[index]);
            }

            builder.append('}');
            result = builder.toString();
        }

        return result;
    }
}
