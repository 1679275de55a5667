/*
 * Luminance source over a row-major byte buffer that exposes only its top-left width-by-height
 * region. Rows and the whole matrix are copied out with dataWidth as the stride between source
 * rows.
 */
package barcode.core;

public final class CroppedLuminanceSource extends LuminanceSource {
    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;

    public CroppedLuminanceSource(byte[] data, int dataWidth, int dataHeight, int width, int height) {
        super(width, height);
        // The crop always starts at (0,0). For example, 640x480 data accepts a 320x240 crop but
        // rejects 700x240.
        if (0 + width > dataWidth || 0 + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        // The array reference is stored, so later changes to the buffer show through.
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= this.height) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = this.width;
        // A caller's buffer is reused when it is long enough, so callers must use the returned
        // array.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y starts at y * dataWidth; with dataWidth 640, row 2 starts at offset 1280.
        System.arraycopy(this.data, ((y + 0) * this.dataWidth) + 0, row, 0, width);
        return row;
    }

    @Override
    public final byte[] getMatrix() {
        int dataWidth = this.dataWidth;
        byte[] data = this.data;
        int width = this.width;
        int height = this.height;
        if (width == dataWidth && height == this.dataHeight) {
            // A full-size crop returns the backing array itself, not a copy.
            return data;
        }
        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = 0 + (0 * dataWidth);
        // Equal widths make the rows contiguous, so one copy of width*height bytes is enough.
        if (width == dataWidth) {
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }
        // Otherwise the source advances by dataWidth per row while the destination advances by
        // width.
        for (int y = 0; y < height; y++) {
            System.arraycopy(data, inputOffset, matrix, y * width, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }
}
