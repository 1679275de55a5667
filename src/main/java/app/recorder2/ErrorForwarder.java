/*
 * Relays decode errors to the presenter's callback by posting a task through TaskScheduler; only
 * the message is passed on, and both codes are dropped.
 */
package app.recorder2;

import app.handler.TaskScheduler;
import app.listener.DecodeErrorListener;
import app.recorder.callbacks.ProcessCallback;

public final class ErrorForwarder implements DecodeErrorListener {

    public final EditPresenter editor;

    public ErrorForwarder(EditPresenter editor) {
        this.editor = editor;
    }

    @Override
    public final void onError(int errorCode, int sub, final String message) {
        TaskScheduler.post(new Runnable() {
           @Override
           public final void run() {
               // The callback is read when the task runs, so if it is null by then the error goes
               // nowhere.
               EditPresenter.Callback callback = editor.callback;
               if (callback != null) {
                   String error = message;
                   ((ProcessCallback) callback).onProcessError(error);
               }
           }
        });
    }
}
