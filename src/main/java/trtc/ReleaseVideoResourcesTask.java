/*
 * Frees the encoder and the GPU objects used for custom video textures. It has to run where the GL
 * context is current, because every GLES20 call acts on the calling thread's context. The encoder
 * is released first. Then, if a combiner exists, it deletes the textures, framebuffers and
 * programs of each render target in the combiner's list and empties that list. Finally it deletes
 * the names held by each filter-chain entry in the combiner's data slot and destroys the slot's
 * two filters.
 */
package trtc;

import android.opengl.GLES20;

import com.tencent.liteav.basic.log.TXCLog;

import combiner.CombinerList;
import video.filter.FilterChain;
import video.filter.GLTextureFilter;
import app.registry.DataSlot;
import render.RenderTargets;
import util.SimpleCounter;

// run_release_video_resources_task
public final class ReleaseVideoResourcesTask implements Runnable {
    public final CloudEngine cloud;

    public ReleaseVideoResourcesTask(CloudEngine cloud) {
        this.cloud = cloud;
    }

    @Override
    public final void run() {
        CloudEngine c = this.cloud;
        if (c.videoEncoder != null) {
            String tag = "TRTCAdapter-ext";
            TXCLog.e(2, tag, "sendCustomVideoTexture -> runOnGLThread -> Release Processor And Encoder.");
            c.videoEncoder.release();
        }
        if (c.combiner != null) {
            TXCLog.e(2, "TRTCAdapter-ext", "sendCustomVideoTexture: video combiner release in gl thread.");
            SimpleCounter svc = c.combiner;
            CombinerList list = (CombinerList) svc.list;
            java.util.List items = list.items;
            java.util.Iterator it = items.iterator();

            // The loop leaves only through the hasNext check: once every target has been handled,
            // it clears the list, cleans up the slot and returns.
            while (true) {
                if (!it.hasNext()) {
                    items.clear();

                    DataSlot slot = (DataSlot) svc.slot;
                    FilterChain.Entry[] entries = slot.entries;
                    if (entries != null) {
                        int idx = 0;
                        while (idx < entries.length) {
                            FilterChain.Entry entry = entries[idx];
                            if (entry != null) {
                                // Only the first element of each entry's framebuffers and textures
                                // array is deleted, since each call passes a count of 1 from
                                // offset 0. The arrays are then set to null, so a repeated run
                                // skips them.
                                int[] fbs = entry.framebuffers;
                                if (fbs != null) {
                                    GLES20.glDeleteFramebuffers(1, fbs, 0);
                                    entry.framebuffers = null;
                                }

                                int[] texs = entry.textures;
                                if (texs != null) {
                                    GLES20.glDeleteTextures(1, texs, 0);
                                    entry.textures = null;
                                }
                            }
                            idx++;
                        }
                    }
                    slot.entries = null;
                    slot.getClass();

                    GLTextureFilter flt = slot.first;
                    if (flt != null) {
                        flt.destroy();
                        slot.first = null;
                    }

                    flt = slot.second;
                    if (flt != null) {
                        flt.destroy();
                        slot.second = null;
                    }

                    slot.getClass();
                    return;
                }
                RenderTargets target = (RenderTargets) it.next();
                // Null items in the list are skipped.
                if (target == null) {
                    continue;
                }

                int[] texs = target.textures;
                if (texs != null) {
                    // This deletes the first two texture names in the array, so the array needs at
                    // least two elements.
                    GLES20.glDeleteTextures(2, texs, 0);
                    target.textures = null;
                }

                int fbo = target.framebuffer;
                // The handles are compared with -12345 and reset to it after deletion, so a handle
                // that is already deleted is not deleted twice.
                if (fbo != -12345) {
                    int[] arr = new int[1];
                    arr[0] = fbo;
                    GLES20.glDeleteFramebuffers(1, arr, 0);
                    target.framebuffer = -12345;
                }

                int tex = target.texture;
                if (tex != -12345) {
                    int[] arr = new int[1];
                    arr[0] = tex;
                    GLES20.glDeleteTextures(1, arr, 0);
                    target.texture = -12345;
                }

                int program = target.program;
                // The program is deleted without a check; GL ignores glDeleteProgram on 0.
                GLES20.glDeleteProgram(program);
            }
        }
    }
}
