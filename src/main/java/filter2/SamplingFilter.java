/*
 * Rejects one of every 100 frames with faces, starting with the first such frame, and every 100th
 * faceless frame in a row. A frame with faces resets the faceless count, but faceless frames leave
 * the face count alone.
 */
package filter2;

import app.effects.FrameInfo;

public final class SamplingFilter implements EventFilter {
    // 成功帧计数器
    public int successCount = 0;
    // 失败帧计数器
    public int failCount = 0;

    @Override
    public final boolean accept(FrameInfo info) {
        if (info.getFaceCount() > 0) {
            if (successCount % 100 == 0) {  // 成功时每100帧传一次
                this.successCount = 1;
                return false;
            } else {
                this.successCount++;
                this.failCount = 0;
            }
        } else {
            this.failCount++;

            if (failCount == 100) {  // 失败时每100帧传一次
                this.failCount = 0;
                return false;
            }
        }

        return true;
    }
}
