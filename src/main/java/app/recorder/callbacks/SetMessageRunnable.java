/*
 * Sets the record fragment's progress dialog message when run, carrying the message from its
 * constructor so the update can be posted to a thread's queue; the dialog must exist by then.
 */
package app.recorder.callbacks;

import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

public final class SetMessageRunnable implements Runnable {
    public final VideoRecordFragment fragment;
    public final String message;

    /**
     * 构造函数
     *
     * @param fragment: VideoRecordFragment
     * @param message:  消息
     */
    public SetMessageRunnable(final VideoRecordFragment fragment, final String message) {
        super();
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        this.fragment.progressDialog.setMessage(this.message);
    }
}
