/*
 * Abstract greyscale image of fixed size that subclasses expose row by row or as one matrix;
 * toString draws it as text.
 */
package barcode.core;

public abstract class LuminanceSource {
    public final int height;
    public final int width;

    public LuminanceSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract byte[] getRow(int y, byte[] row);

    public abstract byte[] getMatrix();

    public final String toString() {
        int width = this.width;
        byte[] row = new byte[width];
        StringBuilder sb = new StringBuilder((width + 1) * this.height);
        for (int y = 0; y < this.height; y++) {
            // Reassigned because getRow may return a new array.
            row = getRow(y, row);
            for (int x = 0; x < this.width; x++) {
                // The & 255 maps signed bytes to 0..255, and each 64-wide band gets a symbol. For
                // example, 150 prints '.'.
                int luminance = row[x] & 255;
                sb.append(luminance < 64 ? '#' : luminance < 128 ? '+' : luminance < 192 ? '.' : ' ');
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
