/*
 * Dispatches render messages arriving on its looper to a HandlerOwner, mapping each what code to
 * one owner callback. It unpacks msg.obj per message: Object[] tuples for add-target, apply-value
 * and end-point updates, single objects otherwise. It checks only some required arguments, logging
 * or silently skipping malformed ones. Nothing runs until owner is set, and unknown codes are
 * ignored.
 */
package app.render;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.geometry.Size2;
import app.result.RenderResult;
import project.android.imageprocessing.filter.b;

import com.galravan.mdlog.MDLog;

public final class RenderHandler extends Handler {
    /**
     * Log tag shared with BaseRenderThread's callbacks.
     */
    static final String tag = "mediaRender";
    public final int[] messageIds = new int[] {
    };
    /**
     * Set by BaseRenderThread before it posts anything; while it is null every message is
     * discarded.
     */
    public HandlerOwner owner;

    public RenderHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages arriving before owner is set are dropped, not requeued.
        if(owner == null) {
            return;
        }
        switch (msg.what) {
            // obj must be Object[]{target, Integer id, Boolean withFilter}; a null array or null
            // target is logged and skipped, while a null id or flag fails on unboxing.
            case MSG_HANDLE_ADD_TARGET: {
                Object[] params = (Object[]) msg.obj;
                if(params == null) {
                    MDLog.e(tag , "Invalid parameter, add target failed ! ");
                    break;
                }
                Object target = params[0];
                int targetId = (Integer) params[1];
                boolean withFilter = (boolean) params[2];

                if(target == null) {
                    MDLog.e(tag , "Invalid parameter, add target failed ! ");
                    break;
                }
                owner.onHandleAddTarget(target , targetId , withFilter);
                break;
            }
            case MSG_HANDLE_REMOVE_TARGET: {
                Object target = msg.obj ;
                if(target == null) {
                    MDLog.e(tag , "Invalid parameter, remove target failed !");
                    break;
                }
                owner.onHandleRemoveTarget(target);
                break;
            }
            case MSG_HANDLE_ALL_TARGET: {
                owner.onHandleClearTarget();
                break;
            }
            case MSG_HANDLE_RENDER_SETUP: {
                owner.onHandleRenderSetup();
                break;
            }
            // obj is Object[]{value, Integer targetId}, and a null array is skipped without
            // logging. params is declared without braces here, so the end-point case below reuses
            // this variable.
            case MSG_HANDLE_RENDER_APPLY_VALUE:
                Object[] params = (Object[]) msg.obj;
                if(params == null) {
                    break;
                }
                Object v = params[0];
                int targetId = (Integer) params[1];
                owner.onHandleApplyValue(v , targetId);
                break;
            case MSG_HANDLE_PAUSE_RENDER:
                owner.onHandlePauseRender();
                break;
            case MSG_HANDLE_RELEASE:
                owner.onHandleRelease();
                break;
            case MSG_HANDLE_STOP:
                owner.onHandleStop();
                break;
            // Unwraps the Message nested by forwardMessage; a null obj reaches onMessage as null.
            case MSG_HANDLE_RENDER_MESSAGE: {
                Message extra = (Message) msg.obj;
                owner.onHandleMessage(extra);
                break;
            }
            case MSG_HANDLE_PREPARE_RELEASE: {
                owner.onHandlePrepareRelease();
                break;
            }
            case MSG_HANDLE_START_RENDER: {
                owner.onHandleStartRender();
                break;
            }
            case MSG_HANDLE_CLEAR_LAST_FRAME: {
                owner.onHandleClearFrame();
                break;
            }
            case MSG_HANDLE_PAUSE_FRAME:
                owner.onHandlePauseRendering();
                break;
            case MSG_HANDLE_RESUME_FRAME:
                owner.onHandleResumeRendering();
                break;
            // Frames with a null obj are dropped here; the owner casts the others to FrameInfo.
            case MSG_HANDLE_PUSH_FRAME:
                if(msg.obj == null) {
                    break;
                }
                owner.onHandlePrepareFrame(msg.obj);
                break;
            // No null check here; updateSize filters out nulls before posting.
            case MSG_HANDLE_UPDATE_SIZE:
                    Size2 size = (Size2) msg.obj;
                    owner.onHandleUpdateSize(size);
                break;

            case MSG_HANDLE_RESUME_RENDER: {
                    owner.onHandleResumeRender();
                break;
            }

            // The cast to RenderResult happens here, so a wrong type throws on the looper thread.
            case MSG_HANDLE_DISPATCH_RESULT:
                    owner.onHandleResultBound((RenderResult) msg.obj);
                break;

            // Casts obj to b; null passes through, and the owner ignores it.
            case MSG_HANDLE_UPDATE_FILTER:
                    owner.onHandleUpdateFilter((b) msg.obj);
                    break;
            // obj may be a TargetPair or a Size2; the owner decides by type.
            case MSG_HANDLE_UPDATE_SCREEN_RENDER_SIZE:
                owner.onHandleUpdateScreenRenderSize(msg.obj);
                break;
            // obj is Object[]{target, Integer targetId, filter}, and the id is unboxed, so it must
            // be non-null; for example {surface, 4, f} makes f the pipeline's postFilter when none
            // exists.
            case MSG_HANDLE_UPDATE_END_POINT:
                params = (Object[]) msg.obj;
                if(params == null) {
                    break;
                }
                owner.onHandleUpdateEndPointFilter(params[0] , (int) params[1] , (b) params[2]);
                break;

            // The owner ignores null filters.
            case MSG_HANDLE_ADD_FILTER_TO_DESTROY:
                owner.onHandleAddFilterToDestroy((b) msg.obj);
                break;

            case MSG_HANDLE_START_CONTROL: {
                owner.onHandleStartController();
                break;
            }
            case MSG_HANDLE_RELEASE_CONTROL: {
                owner.onHandleReleaseController();
                break;
            }
            // Null results never reach the controller.
            case MSG_HANDLE_PREPARE_RESULT:
                if(msg.obj == null) {
                    break;
                }
                owner.onHandlePrepareResult(msg.obj);
                break;
            // Codes without a case are ignored.
            default:
                break;
        }
    }


    /**
     * Callback surface the handler drives, one method per message code; every call runs on the
     * handler's looper thread.
     */
    public interface HandlerOwner {
        void onHandleRenderSetup();
        void onHandleMessage(Message msg);
        void onHandleRelease();
        void onHandleStop();

        void onHandleAddTarget(Object target , int targetId , boolean withFilter);
        void onHandleRemoveTarget(Object target);
        void onHandleClearTarget();
        void onHandleUpdateSize(Size2 size);
        void onHandlePrepareRelease();
        void onHandleStartRender();
        void onHandleClearFrame();
        void onHandlePauseRender();
        void onHandleResumeRender();
        void onHandlePauseRendering();
        void onHandleResumeRendering();
        void onHandlePrepareFrame(Object info);
        void onHandleResultBound(RenderResult info);
        void onHandleUpdateFilter(b info);
        void onHandleUpdateScreenRenderSize(Object info);
        void onHandleUpdateEndPointFilter(Object target , int targetId , b filter);
        void onHandleAddFilterToDestroy(b filter);
        void onHandleStartController();
        void onHandleReleaseController();
        void onHandlePrepareResult(Object result);
        void onHandleApplyValue(Object var , int targetId);
    }
    /**
     * Message what codes are not contiguous, and only the listed values have cases; each must stay
     * unique, since duplicate case labels do not compile.
     */
    static final int MSG_HANDLE_ADD_TARGET = 1;
    static final int MSG_HANDLE_REMOVE_TARGET = 2;
    static final int MSG_HANDLE_RENDER_APPLY_VALUE = 34;
    static final int MSG_HANDLE_ALL_TARGET = 16;
    static final int MSG_HANDLE_RENDER_SETUP = 24;
    static final int MSG_HANDLE_PAUSE_RENDER = 7;
    static final int MSG_HANDLE_RELEASE = 8;
    static final int MSG_HANDLE_STOP = 9;
    static final int MSG_HANDLE_RENDER_MESSAGE = 5;
    static final int MSG_HANDLE_PREPARE_RELEASE = 4;
    static final int MSG_HANDLE_START_RENDER = 21;
    static final int MSG_HANDLE_CLEAR_LAST_FRAME = 23;
    static final int MSG_HANDLE_RESUME_RENDER = 17;
    static final int MSG_HANDLE_UPDATE_SIZE = 18;
    static final int MSG_HANDLE_DISPATCH_RESULT = 33;
    static final int MSG_HANDLE_UPDATE_FILTER = 22;

    static final int MSG_HANDLE_UPDATE_SCREEN_RENDER_SIZE = 19;
    static final int MSG_HANDLE_UPDATE_END_POINT = 25;
    static final int MSG_HANDLE_ADD_FILTER_TO_DESTROY = 31;
    static final int MSG_HANDLE_START_CONTROL = 26;
    static final int MSG_HANDLE_RELEASE_CONTROL = 27;
    static final int MSG_HANDLE_PAUSE_FRAME = 28;
    static final int MSG_HANDLE_RESUME_FRAME = 29;
    static final int MSG_HANDLE_PREPARE_RESULT = 32;
    static final int MSG_HANDLE_PUSH_FRAME = 6;

}
