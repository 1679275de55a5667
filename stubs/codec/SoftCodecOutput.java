// Stand-in for the media SDK's software encoder output (the maker's codec, which the first commit does not
// hold and no registry serves): it hands each encoded buffer and its time stamp to its listener.
package codec;

import java.nio.ByteBuffer;

public class SoftCodecOutput {
    public interface Listener {
        void outputData(ByteBuffer buffer, long timestampUs);
    }

    public Listener listener;

    public void output(ByteBuffer buffer, long timestampUs) {
        Listener l = listener;
        if (l != null) {
            l.outputData(buffer, timestampUs);
        }
    }
}
