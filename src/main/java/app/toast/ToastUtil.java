/*
 * Static toast calls that send text toasts through showOnMain and resource toasts straight to
 * showResource. The many overloads differ only in name and argument order, and those without a
 * duration pass 0.
 */
package app.toast;

import android.os.Looper;

/**
 * The toast entry points the screens call; each hands on to ToastShower (same context, same
 * de-duplicating toast), on the main thread: a call from another thread is posted there.
 * A duration of 0 is Toast.LENGTH_SHORT, 1 Toast.LENGTH_LONG.
 */
public final class ToastUtil extends ToastShower {
    private ToastUtil() {
    }

    /**
     * Picks the thread by comparing loopers. On the main looper the toast shows at once; elsewhere
     * the duration goes in the message's first int argument and the text in its object, so the
     * handler can make the same call.
     */
    private static void showOnMain(int duration, CharSequence msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(duration, msg);
        } else {
            mainHandler.obtainMessage(MessageHandler.DUPLICATE_TOAST_SHOW, duration, 0, msg).sendToTarget();
        }
    }

    public static void show(int duration, CharSequence msg) {
        showOnMain(duration, msg);
    }

    public static void showToast(int duration, CharSequence msg) {
        showOnMain(duration, msg);
    }

    public static void showToast(CharSequence msg) {
        showOnMain(0, msg);
    }

    /**
     * Resource ids skip the looper check here and go straight to showResource.
     */
    public static void showToast(int resId) {
        showResource(resId);
    }

    public static void showText(int duration, CharSequence msg) {
        showOnMain(duration, msg);
    }

    public static void showText(CharSequence msg) {
        showOnMain(0, msg);
    }

    public static void showWithDuration(int duration, CharSequence msg) {
        showOnMain(duration, msg);
    }

    public static void showMessage(int duration, CharSequence msg) {
        showOnMain(duration, msg);
    }

    public static void showRes(int resId) {
        showResource(resId);
    }

    public static void show(CharSequence msg) {
        showOnMain(0, msg);
    }

    public static void show(CharSequence msg, int duration) {
        showOnMain(duration, msg);
    }

    public static void show(android.content.Context context, CharSequence msg) {
        showOnMain(0, msg);
    }

    public static void show(int resId) {
        showResource(resId);
    }
}
