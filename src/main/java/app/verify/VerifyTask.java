/*
 * Represents one verification: it carries the request params, the files to upload and a list of
 * ZimValidateCallback listeners. listener is a dispatcher that forwards each callback to every
 * registered listener, and the upload-specific callbacks go only to ListenerAdapter instances.
 * Upload callbacks turn failure ids into codes through errorCode and then call startVerify.
 * startVerify hands params, and the APICallback stored under "callback", to VerifyHandlerChain.
 */
package app.verify;

import face.callback.ZimValidateCallback;

import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import face.verify.VerifyHandlerChain;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VerifyTask {
    public static volatile CopyOnWriteArrayList tasks = new CopyOnWriteArrayList();
    /**
     * The only constructor sets this to -1, so every task compares equal under
     * UploadPriorityComparator.
     */
    public final int maxRetries;
    /**
     * The list is copy-on-write, so each dispatch loop iterates a snapshot, and a listener added
     * during a dispatch is first called on the next callback.
     */
    public final CopyOnWriteArrayList listeners;
    public Map<String, Object> params;
    public final ListenerAdapter listener;
    public UploadContent upload;

    public VerifyTask() {
        maxRetries = -1;
        listeners = new CopyOnWriteArrayList();
        // Forwards every callback to all registered listeners
        ListenerAdapter dispatcher = new ListenerAdapter() {
            @Override
            public final boolean onContentUploadFailed(VerifyTask task, List<String> filePaths) {
                VerifyTask owner = VerifyTask.this;
                // Only the last ListenerAdapter's answer counts, because earlier results are
                // overwritten. With no adapters the result is false.
                boolean result = false;
                Iterator it = owner.listeners.iterator();
                while (it.hasNext()) {
                    ZimValidateCallback callback = (ZimValidateCallback) it.next();
                    if (callback instanceof ListenerAdapter) {
                        result = ((ListenerAdapter) callback).onContentUploadFailed(owner, filePaths);
                    }
                }
                return result;
            }

            @Override
            public final void onContentUploadSuccess() {
                for (ZimValidateCallback callback : (CopyOnWriteArrayList<ZimValidateCallback>) listeners) {
                    if (callback instanceof ListenerAdapter) {
                        ((ListenerAdapter) callback).onContentUploadSuccess();
                    }
                }
            }

            @Override
            public final void onError(String json, String errorMessage) {
                for (ZimValidateCallback callback : (CopyOnWriteArrayList<ZimValidateCallback>) listeners) {
                    callback.onError(json, errorMessage);
                }
            }

            @Override
            public final boolean onExtraContentUploadFailed() {
                // Follows the same rule as onContentUploadFailed: the last adapter's answer wins.
                boolean result = false;
                for (ZimValidateCallback callback : (CopyOnWriteArrayList<ZimValidateCallback>) listeners) {
                    if (callback instanceof ListenerAdapter) {
                        result = ((ListenerAdapter) callback).onExtraContentUploadFailed();
                    }
                }
                return result;
            }

            @Override
            public final void onExtraContentUploadSuccess() {
                for (ZimValidateCallback callback : (CopyOnWriteArrayList<ZimValidateCallback>) listeners) {
                    if (callback instanceof ListenerAdapter) {
                        ((ListenerAdapter) callback).onExtraContentUploadSuccess();
                    }
                }
            }

            @Override
            public final void onNextVerify(int errorCode, String nextUrl) {
                for (ZimValidateCallback callback : (CopyOnWriteArrayList<ZimValidateCallback>) listeners) {
                    // Every listener receives 3003 as the code, whatever errorCode was passed in;
                    // only nextUrl is forwarded.
                    callback.onNextVerify(3003, nextUrl);
                }
            }

            @Override
            public final void onServerError(String json, String errorMessage) {
                for (ZimValidateCallback callback : (CopyOnWriteArrayList<ZimValidateCallback>) listeners) {
                    callback.onServerError(json, errorMessage);
                }
            }

            @Override
            public final void onSuccess() {
                for (ZimValidateCallback callback : (CopyOnWriteArrayList<ZimValidateCallback>) listeners) {
                    callback.onSuccess();
                }
            }

            @Override
            public final void onValidateFail(String errorCode, String bizNo, String metaInfo) {
                for (ZimValidateCallback callback : (CopyOnWriteArrayList<ZimValidateCallback>) listeners) {
                    callback.onValidateFail(errorCode, bizNo, metaInfo);
                }
            }
        };
        listener = dispatcher;
    }

    public static String errorCode(VerifyTask task, int errCode) {
        // task must be non-null, since getClass throws NullPointerException otherwise, though the
        // mapping itself does not use it.
        task.getClass();
        // Maps upload failure ids: 0 to Z6004, 1 to Z5112, 2 to Z5113, 5 to Z5114 and 6 to Z5116.
        // Any other id, such as 3, gives Z1012.
        if (errCode == 0) {
            return "Z6004";
        }
        if (errCode == 2) {
            return "Z5113";
        }
        if (errCode == 1) {
            return "Z5112";
        }
        if (errCode == 5) {
            return "Z5114";
        }
        if (errCode == 6) {
            return "Z5116";
        }
        return "Z1012";
    }

    public final void startVerify() {
        // Without params there is nothing to query, so the listeners get onError "Z1027" instead.
        if (this.params == null) {
            RecordService service = RecordService.getInstance();
            RecordLevel recordLevel = RecordLevel.LOG_INFO;
            service.recordEvent(recordLevel, "VerifyTask", "msg", "verifyNull");
            this.listener.onError("Z1027", null);
            return;
        }
        VerifyHandlerChain chain = VerifyHandlerChain.getInstance();
        Map<String, Object> map = this.params;
        // The "callback" entry must be an APICallback or absent. Another type throws
        // ClassCastException, and an absent entry passes null.
        chain.queryResult(map, (APICallback) map.get("callback"));
    }

    /**
     * Base for listeners that want upload events. The defaults for the four upload callbacks do
     * nothing or return false, so a subclass overrides only what it needs. Only subclasses of this
     * type receive upload callbacks from the dispatcher.
     */
    public abstract static class ListenerAdapter implements ZimValidateCallback {
        public boolean onContentUploadFailed(VerifyTask task, List<String> filePaths) {
            return false;
        }

        public void onContentUploadSuccess() {
        }

        public boolean onExtraContentUploadFailed() {
            return false;
        }

        public void onExtraContentUploadSuccess() {
        }
    }
}
