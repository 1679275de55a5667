package app.toast;

/**
 * The toast entry points the screens call; each hands on to ToastShower (same context, same
 * de-duplicating toast). A duration of 0 is Toast.LENGTH_SHORT, 1 Toast.LENGTH_LONG.
 */
public final class ToastUtil extends ToastShower {
    private ToastUtil() {
    }

    public static void show(int duration, CharSequence msg) {
        showNow(duration, msg);
    }

    public static void showToast(int duration, CharSequence msg) {
        showNow(duration, msg);
    }

    public static void showToast(CharSequence msg) {
        showNow(0, msg);
    }

    public static void showToast(int resId) {
        showResource(resId);
    }

    public static void showText(int duration, CharSequence msg) {
        showNow(duration, msg);
    }

    public static void showText(CharSequence msg) {
        showNow(0, msg);
    }

    public static void showWithDuration(int duration, CharSequence msg) {
        showNow(duration, msg);
    }

    public static void showMessage(int duration, CharSequence msg) {
        showNow(duration, msg);
    }

    public static void showRes(int resId) {
        showResource(resId);
    }

    public static void show(CharSequence msg) {
        showNow(0, msg);
    }

    public static void show(CharSequence msg, int duration) {
        showNow(duration, msg);
    }

    public static void show(android.content.Context context, CharSequence msg) {
        showNow(0, msg);
    }

    public static void show(int resId) {
        showResource(resId);
    }
}
