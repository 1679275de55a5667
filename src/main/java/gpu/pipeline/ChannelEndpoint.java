// Stand-in for the media SDK's render channel endpoint (the maker's GL pipeline, which the first commit
// does not hold and no registry serves): the camera controls bound to one input's channel, under the
// input's key, and the channel's render mode.
package gpu.pipeline;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

import app.camera.CameraControl;

public class ChannelEndpoint {
    public String key;
    public CameraEventSink owner;
    public int mode;
    /** The render thread's handler that runs this channel's work. */
    public Handler handler;
    public final CopyOnWriteArrayList<CameraControl> controls = new CopyOnWriteArrayList<>();

    public ChannelEndpoint(String key) {
        this.key = key;
    }

    public void register(CameraControl control) {
        if (control != null && !controls.contains(control)) {
            controls.add(control);
        }
    }

    public void unbind(CameraControl control) {
        controls.remove(control);
    }

    /** Drops the controls and takes the channel out of its render thread. */
    public void release() {
        controls.clear();
        CameraEventSink sink = owner;
        if (sink != null) {
            sink.removeEndpoint(this);
        }
    }
}
