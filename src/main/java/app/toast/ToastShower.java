/*
 * Holds a static Context, a shared DuplicateToast and a main-looper MessageHandler so that toasts
 * can be requested from any thread. showSafely first checks that the process is in the foreground.
 * It then either calls showNow on the main thread or sends a message to mainHandler. Each instance
 * owns one Toast built by initToast. context must be set before any instance, including
 * DuplicateToast.create(), is made, or the constructor throws.
 */
package app.toast;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import base.AppContext;
import app.log.TagLogger;

import com.galravan.mdlog.MDLog;

import java.lang.reflect.Field;
import java.util.List;

public class ToastShower {
    public static Context context;
    public static DuplicateToast duplicateToast;
    /**
     * Created in the static initializer on the main looper, so its messages run on the main thread
     * whatever thread sends them.
     */
    public static final MessageHandler mainHandler;

    public Toast toast = null;

    static {
        mainHandler = new MessageHandler(Looper.getMainLooper());
    }

    public ToastShower() {
        if(null == context) {
            throw new RuntimeException("Showner not been activated. You must call 'doEnable(Context c)' method before");
        }

        // initToast is overridable, so a DuplicateToast gets its centered toast here, before its
        // own constructor body runs.
        initToast();
    }

    public final static void showNow(int duration, CharSequence msg) {
        // Null or empty text is ignored. Any Throwable while showing is logged rather than thrown.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        try {
            if (duplicateToast == null) {
                duplicateToast = DuplicateToast.create();
            }

            // Saves the duration and restores it after show(), the same way MessageHandler does.
            int d = duplicateToast.toast.getDuration();
            duplicateToast.show(msg, duration);
            duplicateToast.toast.setDuration(d);

        } catch (Throwable e) {
            TagLogger.getInstance().logError(e);
        }
    }

    public final static void showResource(int resId) {
        showSafely(context.getString(resId));
    }

    /**
     * Shows the toast only while the app process is in the foreground,
     * posting it to the main thread when called from another thread.
     */
    public final static void showSafely(String msg) {
        Context appContext = AppContext.getContext();
        boolean foreground = false;
        // Without an application context, or when the process query throws, foreground stays false
        // and nothing is shown.
        if (appContext != null) {
            try {
                List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE))
                        .getRunningAppProcesses();
                if (processes != null) {
                    int myPid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : processes) {
                        // Only an entry with this process's pid and IMPORTANCE_FOREGROUND counts.
                        if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.pid == myPid) {
                            foreground = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // treated as not in the foreground
            }
        }
        if (foreground) {
            Looper looper = Looper.myLooper();
            Looper mainLooper = Looper.getMainLooper();
            TagLogger.getInstance().logDebug("isRunningInMainThread myLooper=" + looper + ", mainLooper=" + mainLooper);
            boolean runningInMainThread = looper == mainLooper;
            if (runningInMainThread) {
                showNow(Toast.LENGTH_SHORT, msg);
            } else {
                // Carries the text and the short duration to MessageHandler's DUPLICATE_TOAST_SHOW
                // case.
                Message message = Message.obtain();
                message.what = MessageHandler.DUPLICATE_TOAST_SHOW;
                message.obj = msg;
                message.arg1 = Toast.LENGTH_SHORT;

                mainHandler.sendMessage(message);
            }
        }
    }

    public void initToast() {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        // The handler swap runs only on API level 25. If the private fields are not found, the
        // exception is logged and the toast keeps its own handler.
        if (Build.VERSION.SDK_INT == 25) {
            // wrap the toast's internal handler so a BadTokenException does not crash the app
            try {
                Field field = Toast.class.getDeclaredField("mTN");
                field.setAccessible(true);
                Object mTN = field.get(toast);
                field = mTN.getClass().getDeclaredField("mHandler");
                field.setAccessible(true);
                Handler handler = (Handler) field.get(mTN);
                field.set(mTN, new HandlerWrapper(handler));
            } catch (NoSuchFieldException e) {
                MDLog.printErrStackTrace(ToastShower.class.getSimpleName(), e);
            } catch (IllegalAccessException e) {
                MDLog.printErrStackTrace(ToastShower.class.getSimpleName(), e);
            } catch (Throwable e) {
                MDLog.printErrStackTrace(ToastShower.class.getSimpleName(), e);
            }
        }
    }

    /**
     * Passes each message to the original handler's handleMessage. A BadTokenException from it is
     * logged and dropped; other exceptions still propagate.
     */
    public static final class HandlerWrapper extends Handler {

        public final Handler delegate;

        public HandlerWrapper(Handler delegate) {
            this.delegate = delegate;
        }

        @Override public final void handleMessage(Message msg) {
            try {
                delegate.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                MDLog.printErrStackTrace(ToastShower.class.getSimpleName(), e);
            }
        }
    }
}
