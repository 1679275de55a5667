/*
 * Fixed-size grid of bits stored row by row, with each row padded to whole 32-bit words. Bit (x,
 * y) lives in word y * rowSize + x / 32 at position x & 31. Cloning copies the word array, and
 * equality compares the dimensions and the words.
 */
package bits;

import java.util.Arrays;

public final class BitMatrix implements Cloneable {

    public final int width;
    public final int height;
    public final int rowSize;
    public final int[] bits;

    public BitMatrix(int width, int height, int rowSize, int[] bits) {
        this.width = width;
        this.height = height;
        this.rowSize = rowSize;
        this.bits = bits;
    }

    public BitMatrix(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
        this.width = width;
        this.height = height;
        // Words per row, rounded up: a width of 33 gives 2, so the matrix holds rowSize * height
        // words.
        this.rowSize = (width + 31) / 32;
        this.bits = new int[(this.rowSize * height)];
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return new BitMatrix(this.width, this.height, this.rowSize, this.bits.clone());
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitMatrix)) {
            return false;
        }
        BitMatrix other = (BitMatrix) obj;
        return this.width == other.width && this.height == other.height && this.rowSize == other.rowSize && Arrays.equals(this.bits, other.bits);
    }

    @Override
    public final int hashCode() {
        int hash = this.width;
        return (((((((hash * 31) + hash) * 31) + this.height) * 31) + this.rowSize) * 31) + Arrays.hashCode(this.bits);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder((this.width + 1) * this.height);
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                // Reads bit (x, y) by shifting its word right by x & 31. A set bit prints as "X "
                // and a clear bit as two spaces, and each row ends with a newline.
                sb.append(((this.bits[((x / 32) + (this.rowSize * y))] >>> (x & 31)) & 1) != 0 ? "X " : "  ");
            }
            sb.append("\n");
        }
        return sb.toString();
    }
}
