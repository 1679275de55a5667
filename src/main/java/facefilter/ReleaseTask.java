/*
 * Frees the cartoon-face engine under the processor's lock, so a release never overlaps
 * processFrame. It also drops the result so that the next frame builds a fresh one.
 */
package facefilter;

/** 释放 Cartoonface 的单次任务 */
public final class ReleaseTask implements Runnable {

    public final CartoonfaceProcessor processor;

    public ReleaseTask(CartoonfaceProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        CartoonfaceProcessor holder = this.processor;
        synchronized (holder) {
            if (holder.cartoonface != null) {
                holder.cartoonface.Release();
                holder.cartoonface = null;
                holder.info = null;
            }
            holder.ready = false;
        }
    }
}
