// Stand-in for the face-verification SDK's camera module (an outside SDK that no registry serves):
// one preview frame as its camera hands it over (NV21 bytes, size, rotation in degrees).
package camera;

import java.nio.ByteBuffer;

public class Frame {
    public ByteBuffer buffer;
    public int width;
    public int height;
    public int rotation;
}
