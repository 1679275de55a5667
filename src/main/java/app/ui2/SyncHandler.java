/*
 * A Handler with two modes. In mode 1 it holds a SyncController and runs on a given looper. It
 * handles message 19 by re-requesting a sync for a message id while the record store still has
 * that id and fewer than 10 retries. In mode 0 it keeps only a weak reference to its target and
 * dispatches messages the normal Handler way. All record checks and updates run while holding the
 * SyncRecordStore class monitor.
 */
package app.ui2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.push.AssemblePushType;
import app.push.PushParams;
import app.push.SyncRecordStore;
import app.push.SyncController;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SyncHandler extends Handler {

    /**
     * Holds the SyncController itself in mode 1 and a WeakReference wrapping the object in mode 0;
     * casts in dispatchMessage rely on this.
     */
    public final Object target;
    public final int mode;

    public SyncHandler(SyncController target, Looper looper) {
        super(looper);
        this.mode = 1;
        this.target = target;
    }


    /**
     * The no-looper super constructor binds to the calling thread's Looper, so that thread must
     * already have one.
     */
    public SyncHandler(Object target) {
        mode = 0;
        this.target = new WeakReference<>(target);
    }


    @Override
    public final void dispatchMessage(Message msg) {
        switch (mode) {
            case 1:
                // In mode 1 messages with any other what value are dropped, since
                // super.dispatchMessage is not reached.
                if (msg.what == 19) {
                    String msgId = (String) msg.obj;
                    int pushType = msg.arg1;
                    // Locking on the store class keeps the record check, retry count, sync request
                    // and retry update together against other code that locks the same class.
                    synchronized (SyncRecordStore.class) {
                        if (SyncRecordStore.getInstance(((SyncController) target).context).hasRecord(msgId)) {
                            // Ids with 10 or more recorded retries go to the else branch and are
                            // removed instead.
                            if (SyncRecordStore.getInstance(((SyncController) target).context).getRetryCount(msgId) < 10) {
                                String third_sync_reason = "";
                                // Message.getData creates an empty bundle when none exists, so the
                                // reason is null whenever the sender did not put one.
                                if (msg.getData() != null)
                                    third_sync_reason = msg.getData().getString("third_sync_reason");
                                // A pushType of n requires status n+1 to be "syncing" and requests
                                // channel n+1. Types 0 and 1 pass true and no params; types 2 to 5
                                // pass false with built params. For example, pushType 2 with
                                // status 3 syncing builds Huawei params plus the reason and
                                // requests channel 3.
                                if (0 == pushType && "syncing".equals(SyncRecordStore.getInstance(((SyncController) target).context).getStatus(1))) {
                                    ((SyncController) target).requestSync(msgId, 1, true, null);
                                } else if (1 == pushType && "syncing".equals(SyncRecordStore.getInstance(((SyncController) target).context).getStatus(2))) {
                                    ((SyncController) target).requestSync(msgId, 2, true, null);
                                } else if (2 == pushType && "syncing".equals(SyncRecordStore.getInstance(((SyncController) target).context).getStatus(3))) {
                                    HashMap<String, String> param = PushParams.buildParams(((SyncController) target).context, AssemblePushType.ASSEMBLE_PUSH_HUAWEI);
                                    param.put("third_sync_reason", third_sync_reason);
                                    ((SyncController) target).requestSync(msgId, 3, false, param);
                                } else if (3 == pushType && "syncing".equals(SyncRecordStore.getInstance(((SyncController) target).context).getStatus(4))) {
                                    ((SyncController) target).requestSync(msgId, 4, false, PushParams.buildParams(((SyncController) target).context, AssemblePushType.ASSEMBLE_PUSH_FCM));
                                } else if (4 == pushType && "syncing".equals(SyncRecordStore.getInstance(((SyncController) target).context).getStatus(5))) {
                                    HashMap<String, String> param = PushParams.buildParams(((SyncController) target).context, AssemblePushType.ASSEMBLE_PUSH_COS);
                                    param.put("third_sync_reason", third_sync_reason);
                                    ((SyncController) target).requestSync(msgId, 5, false, param);
                                } else if (5 == pushType && "syncing".equals(SyncRecordStore.getInstance(((SyncController) target).context).getStatus(6))) {
                                    HashMap<String, String> param = PushParams.buildParams(((SyncController) target).context, AssemblePushType.ASSEMBLE_PUSH_FTOS);
                                    param.put("third_sync_reason", third_sync_reason);
                                    ((SyncController) target).requestSync(msgId, 6, false, param);
                                }
                                // The retry is counted even when no branch above matched or
                                // requested a sync.
                                SyncRecordStore.getInstance(((SyncController) target).context).recordRetry(msgId);
                            } else {
                                SyncRecordStore.getInstance(((SyncController) target).context).remove(msgId);
                            }
                        }
                    }
                }
                break;
            // Mode 0 uses standard dispatch to callbacks and handleMessage.
            default:
                super.dispatchMessage(msg);
        }
    }

}
