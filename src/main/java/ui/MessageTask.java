package ui;

import app.toast.ToastUtil;

/**
 * Shows its message as a toast when run; posted to the main thread.
 */
public final class MessageTask implements Runnable {
    public final String message;

    public MessageTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtil.show(message);
    }
}
