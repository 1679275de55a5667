/*
 * Converts buffers of packed 24-bit or 32-bit signed integer samples, in little- or big-endian
 * byte order, into 32-bit float samples. negotiate checks the source type and names type 4 as the
 * output format. convert then switches on the inherited inputFormat.type and runs a loop for that
 * layout. Each loop assembles every sample into a left-aligned int and passes it to writeFloat,
 * which scales it to about [-1, 1] and appends it to the output buffer.
 */
package app.convert;

import java.nio.ByteBuffer;

import conversion.BufferConverter;
import conversion.ImageFormat;

public final class FloatBufferConverter extends BufferConverter {

  /**
   * Bit pattern of the canonical NaN; writeFloat compares a result's bits against it and writes
   * 0.0f instead on a match.
   */
  public static final int nanBits = Float.floatToIntBits(Float.NaN);

  @Override
  public final ImageFormat.Format negotiate(ImageFormat.Format sourceFormat) throws ImageFormat.FormatException {
    // Accepts the four packed-integer layouts that convert has loops for, plus type 4, the float
    // output type.
    final boolean is8Bit = sourceFormat.type == 21
        || sourceFormat.type == 0x50000000
        || sourceFormat.type == 22
        || sourceFormat.type == 0x60000000
        || sourceFormat.type == 4;
    if (!is8Bit) {
      throw new ImageFormat.FormatException(sourceFormat);
    }
    // Every accepted type is converted to type 4 (float samples).
    return sourceFormat.type != 4 ?
        new ImageFormat.Format(sourceFormat.width, sourceFormat.height, 4)
        : ImageFormat.Format.IDENTITY;
  }

  @Override
  public final void convert(ByteBuffer in) {
    ByteBuffer out;
    // The loops read with absolute get, so in's position stays at start until it is moved to limit
    // after the switch. The run is expected to hold whole samples, since a partial trailing sample
    // would make a get past the limit throw.
    final int start = in.position();
    final int limit = in.limit();
    final int inRun = limit - start;
    switch (inputFormat.type) {
      case 21: { // 3 bytes, little endian
        // Each 3-byte sample becomes a 4-byte float; for example, 6 input bytes give 6 / 3 * 4 = 8
        // output bytes.
        final int outRun = inRun / 3 * 4;
        out = allocate(outRun);
        for (int outputElement = start; outputElement < limit; outputElement += 3) {
          // The 24-bit value goes into the top three bytes with a zero low byte, so its sign lands
          // in bit 31. For example, bytes 00 00 40 give 0x40000000, which writeFloat scales to
          // about 0.5.
          int new_element = (in.get(outputElement + 0) & 0xff) << 8;
          new_element |= (in.get(outputElement + 1) & 0xff) << 16;
          new_element |= (in.get(outputElement + 2) & 0xff) << 24;
          writeFloat(new_element, out);
        }
      }
      break;
      case 22: { // 4 bytes, little endian
        final int outRun = inRun;
        out = allocate(outRun);
        for (int outputElement = start; outputElement < limit; outputElement += 4) {
          int new_element = in.get(outputElement + 0) & 0x000000ff;
          // A byte sign-extends when shifted, so the mask is applied after the shift to keep only
          // that byte's eight bits.
          new_element |= (in.get(outputElement + 1) << 8) & 0x0000ff00;
          new_element |= (in.get(outputElement + 2) << 16) & 0x00ff0000;
          new_element |= (in.get(outputElement + 3) << 24) & 0xff000000;
          writeFloat(new_element, out);
        }
      }
      break;
      case 0x50000000: { // 3 bytes, big endian
        final int outRun = inRun / 3 * 4;
        out = allocate(outRun);
        for (int outputElement = start; outputElement < limit; outputElement += 3) {
          int new_element = (in.get(outputElement + 0) & 0xff) << 24;
          new_element |= (in.get(outputElement + 1) & 0xff) << 16;
          new_element |= (in.get(outputElement + 2) & 0xff) << 8;
          writeFloat(new_element, out);
        }
      }
      break;
      case 0x60000000: { // 4 bytes, big endian
        final int outRun = inRun;
        out = allocate(outRun);

        for (int outputElement = start; outputElement < limit; outputElement += 4) {
          int new_element = (in.get(outputElement + 0) & 0xff) << 24;
          new_element |= (in.get(outputElement + 1) & 0xff) << 16;
          new_element |= (in.get(outputElement + 2) & 0xff) << 8;
          new_element |= in.get(outputElement + 3) & 0xff;
          writeFloat(new_element, out);
        }
      }
      break;
      default:
        throw new IllegalStateException();
    }
    // Marks all input as consumed, and flip then readies out for reading from its start.
    in.position(in.limit());
    out.flip();
  }

  public static void writeFloat(int new_element, ByteBuffer out) {
    // Dividing by Integer.MAX_VALUE maps the int range onto roughly [-1, 1]. Integer.MIN_VALUE
    // gives slightly below -1 in double, which rounds to -1.0f on the float cast.
    double normalized = new_element * (1.0 / Integer.MAX_VALUE);
    float x = (float) normalized;
    int toWrite = Float.floatToIntBits(x);
    if (toWrite == nanBits) {
      x = 0;
      toWrite = Float.floatToIntBits(x);
    }
    out.putInt(toWrite);
  }
}
