/*
 * Wraps one of two static background-initialization calls as a Callable, with the choice fixed at
 * construction and the chosen call's result returned unchanged.
 */
package com.galravan.photonim.imbase;

import com.galravan.photonim.imbase.chat.emoji.EmojiUtils;

import java.util.concurrent.Callable;

// 0 runs the ImBaseBridge task, any other value the EmojiUtils task.
public final class BridgeOrEmojiCallable implements Callable {
    public final int switching_field;

    public BridgeOrEmojiCallable(int switching_field) {
        this.switching_field = switching_field;
    }

    @Override
    public final Object call() {
        // Only exactly 0 selects the bridge; negative values fall to the default branch as well.
        switch (this.switching_field) {
            case 0:
                return ImBaseBridge.backgroundInit();
            default:
                return EmojiUtils.backgroundInit();
        }
    }
}
