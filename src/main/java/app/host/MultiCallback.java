/*
 * Adapts one object to four listener interfaces, each of which casts the shared target to the type
 * it needs: a Context for packets and messages, a BridgeHost for 3D input images, and a
 * CVCenterModelLoader when preparation finishes. Each instance must be built with a target whose
 * type matches the callbacks it will receive, or the cast fails. A PING on channel 0 posts a
 * PongStatsTask on test devices; other packets and every message refresh AudioVolumeAdapter.
 */
package app.host;

import android.content.Context;
import android.graphics.Bitmap;

import app.activity.AudioVolumeAdapter;
import app.talvotix.Callback;
import app.talvotix.FaceRigModelLoader;
import app.prepare.PrepareListener;
import app.push2.DeviceState;
import app.push2.FaceVerifyUtils;
import app.push2.Message;
import tracker.MessageListener;
import com.galravan.photon.im.message.Packet;
import app.push2.PacketHeader;
import app.push2.PacketListener;
import app.push2.PongStatsTask;
import app.push2.TaskQueue;

import com.core.glcore.util.FacerigHelper;
import com.talvetra.resdownloader.manager.ResourceManager;
import com.mm.mediasdk.cv.modelloader.CVCenterModelLoader;
import com.dorviria.mcamera.mask.Capture3DImageListener;

import java.io.File;
import java.util.Map;

public final class MultiCallback implements PrepareListener, PacketListener, MessageListener, Capture3DImageListener {
    public final Object target;

    public MultiCallback(Object target) {
        this.target = target;
    }

    /**
     * Kind 5 stores an empty string as the target; any other kind stores a one-element int array.
     */
    public MultiCallback(int kind) {
        switch (kind) {
            case 5: {
                target = "";
            }
            break;

            default: {
                target = new int[]{0};
                break;
            }
        }
    }

    @Override
    public final void handlePacket(final Packet packet) {
        if (packet != null) {
            PacketHeader header = packet.header;
            // On a non-test device a PING is dropped, without the volume refresh other packets
            // get. On a test device the task gets the current time and whether the device is
            // active.
            if (header.channel == 0 && "PING".equals(header.command)) {
                Context context = (Context) target;
                if (!FaceVerifyUtils.isTestDevice(context)) {
                    return;
                }
                long now = System.currentTimeMillis();
                boolean active = DeviceState.isActive(context);
                TaskQueue.getInstance(context).post(0, new PongStatsTask(context, now, active));
                return;
            }
        }

        AudioVolumeAdapter.refresh((Context) target);
    }

    @Override
    public final void handleMessage(final Message message) {

        AudioVolumeAdapter.refresh((Context) target);
    }


    @Override
    public void get3DInputImage(final Bitmap outputImage) {
        ((BridgeHost) this.target).getClass();
    }

    @Override
    public void get3DRenderImage(Bitmap outputImage) {

    }


    @Override
    public void onPrepared(final Map preparedMap) {
        // Marks the loader loaded only when a callback is set, the map holds true under key 9, and
        // the facerig model file exists. In that case it registers a FaceRigModelLoader and
        // returns inside the lock; otherwise loaded is set false after the lock. With a callback
        // set, a missing key 9 fails when the value is unboxed.
        final CVCenterModelLoader loader = (CVCenterModelLoader) this.target;
        synchronized (loader.lock) {
            if ((Callback) loader.callback != null && (Boolean) preparedMap.get(9)) {
                File file = ResourceManager.getInstance().getModel("mmcv_android_facerigv3_model");
                if (file != null && file.exists()) {
                    loader.getClass();
                    FacerigHelper.registerFaceRigHandler(new FaceRigModelLoader());
                    loader.loaded = true;
                    return;
                }
            }
        }

        loader.loaded = false;
    }

    @Override
    public final void reset() {

    }


}
