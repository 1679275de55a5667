/*
 * Converts packed RGB pixels to one luminance byte each at construction, then serves rows and the
 * matrix from that array. width2 and height2 copy the base width and height.
 */
package barcode.core;

public final class RGBLuminanceSource extends LuminanceSource {
    public final byte[] luminances;
    public final int width2;
    public final int height2;

    public RGBLuminanceSource(int width, int height, int[] pixels) {
        super(width, height);
        this.width2 = width;
        this.height2 = height;
        // pixels must hold at least width*height row-major entries, or the loop throws
        // ArrayIndexOutOfBoundsException.
        int size = width * height;
        this.luminances = new byte[size];
        for (int offset = 0; offset < size; offset++) {
            int pixel = pixels[offset];
            // (red + 2 * green + blue) / 4
            this.luminances[offset] = (byte) (((((pixel >> 16) & 255) + (((pixel >> 7) & 510) + (pixel & 255))) / 4));
        }
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= this.height) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = this.width;
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y starts at offset y * width2 in luminances.
        System.arraycopy(this.luminances, ((y + 0) * this.width2) + 0, row, 0, width);
        return row;
    }

    @Override
    public final byte[] getMatrix() {
        int dataWidth = this.width2;
        byte[] data = this.luminances;
        int width = this.width;
        int height = this.height;
        // Always true for this class, so callers get the stored array itself, not a copy.
        if (width == dataWidth && height == this.height2) {
            return data;
        }
        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = 0 + (0 * dataWidth);
        if (width == dataWidth) {
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }
        for (int y = 0; y < height; y++) {
            System.arraycopy(data, inputOffset, matrix, y * width, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }
}
