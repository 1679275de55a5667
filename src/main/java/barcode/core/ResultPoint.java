/*
 * Immutable point in image coordinates with Euclidean distance, value equality and a matching text
 * form.
 */
package barcode.core;

public class ResultPoint {
    public final float posX;
    public final float posY;

    public ResultPoint(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    public static float distance(ResultPoint first, ResultPoint second) {
        double xDiff = first.posX - second.posX;
        double yDiff = first.posY - second.posY;
        // The squares are summed in double before the square root. For example, (0,0) to (3,4)
        // gives 5.
        return (float) Math.sqrt(yDiff * yDiff + xDiff * xDiff);
    }

    public final boolean equals(Object other) {
        // Subclass instances compare by coordinates too.
        if (other instanceof ResultPoint) {
            ResultPoint resultPoint = (ResultPoint) other;
            return this.posX == resultPoint.posX && this.posY == resultPoint.posY;
        }
        return false;
    }

    public final int hashCode() {
        // Combines the bit patterns of both coordinates, with x weighted by 31.
        return (31 * Float.floatToIntBits(this.posX)) + Float.floatToIntBits(this.posY);
    }

    public final String toString() {
        return "(" + this.posX + ',' + this.posY + ')';
    }
}
