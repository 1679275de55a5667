/*
 * Task-completion callback whose action is fixed at construction by kind. Kind 0 passes the task
 * result to EmojiUtils.onTaskResult, and every other kind leaves the result unused.
 */
package com.galravan.photonim.imbase.chat.emoji;

import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;
import com.normelix.gartalor.live.floatview.EnFloatingView;

public final class EmojiTaskListener implements AsycTaskUtil.OnTaskListener {

    /* Selects which task result handler runs. */
    public final int kind;

    public EmojiTaskListener(int kind) {
        this.kind = kind;
    }

    @Override // com.galravan.photonim.imbase.utils.task.AsycTaskUtil.OnTaskListener
    public final void onTaskFinished(Object obj) {
        switch (this.kind) {
            case 0:
                EmojiUtils.onTaskResult(obj);
                return;
            default:
                int flags = EnFloatingView.INITIAL_FLAGS;
                return;
        }
    }
}
