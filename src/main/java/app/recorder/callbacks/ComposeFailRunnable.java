/*
 * Shows a fixed "compose failed" toast when run and holds no state.
 */
package app.recorder.callbacks;

import app.toast.ToastUtil;

public final class ComposeFailRunnable implements Runnable {

    /**
     * 构造函数
     */
    public ComposeFailRunnable() {
        super();
    }

    @Override
    public void run() {
        ToastUtil.show(0, "合成失败");
    }
}
