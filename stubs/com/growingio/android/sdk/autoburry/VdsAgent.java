// Stand-in for the GrowingIO analytics SDK's auto-tracking agent (no registry serves it).
// It sends nothing anywhere: each hook is kept as one line in a small in-memory event log
// (the newest MAX_EVENTS), which recentEvents() reads.
package com.growingio.android.sdk.autoburry;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class VdsAgent {
    private static final int MAX_EVENTS = 200;
    private static final ArrayDeque<String> EVENTS = new ArrayDeque<>();

    private VdsAgent() {
    }

    private static void record(String hook, Object... parts) {
        StringBuilder sb = new StringBuilder(hook);
        for (Object p : parts) {
            sb.append(' ').append(p instanceof View ? describe((View) p) : p == null ? "null" : p.getClass().getSimpleName());
        }
        synchronized (EVENTS) {
            if (EVENTS.size() == MAX_EVENTS) {
                EVENTS.removeFirst();
            }
            EVENTS.addLast(sb.toString());
        }
    }

    private static String describe(View v) {
        return v.getClass().getSimpleName() + "#" + v.getId();
    }

    public static List<String> recentEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /**
     * Only logs the view's class and id, whereas the GrowingIO agent reports the click as a
     * tracked event.
     */
    public static void onClick(Object listener, View view) { record("click", view); }
    public static void onClick(Object listener, DialogInterface dialog, int which) { record("dialogClick", dialog); }
    public static void lambdaOnClick(View view) { record("click", view); }
    public static void handleClickResult(Boolean handled) { record("clickResult", handled); }
    public static void onItemClick(Object listener, Object parent, View view, int position, long id) { record("itemClick", view); }
    public static void lambdaOnItemClick(Object parent, View view, int position, long id) { record("itemClick", view); }
    public static void lambdaOnDialogClick(Object dialog, int which) { record("dialogClick", dialog); }
    public static void lambdaOnCheckedChangedCompoundButton(View button, boolean checked) { record("checked", button); }
    public static void onMenuItemClick(Object listener, Object item) { record("menuItemClick", item); }
    public static void onOptionsItemSelected(Object activity, Object item) { record("optionsItem", item); }
    public static void onStopTrackingTouch(Object listener, View seekBar) { record("seekBarStop", seekBar); }
    public static void onSetViewVisibility(View view, int visibility) { record("visibility", view); }
    public static void onBroadcastReceiver(Object receiver, Object context, Object intent) { record("broadcast", receiver); }
    public static void onNewIntent(Object activity, Object intent) { record("newIntent", activity); }
    public static void loadUrl(Object webView, String url) { record("loadUrl", webView); }
    public static void onProgressChangedStart(Object webView, int progress) { record("progressStart", webView); }
    public static void onProgressChangedEnd(Object webView, int progress) { record("progressEnd", webView); }
    public static void onFragmentResume(Object fragment) { record("fragmentResume", fragment); }
    public static void onFragmentPause(Object fragment) { record("fragmentPause", fragment); }
    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) { record("fragmentHidden", fragment); }
    public static void setFragmentUserVisibleHint(Object fragment, boolean visible) { record("fragmentVisibleHint", fragment); }
    public static void onFragmentAttach(Object transaction, Object fragment, Object result) { record("fragmentAttach", fragment); }
    public static void onFragmentShow(Object transaction, Object fragment, Object result) { record("fragmentShow", fragment); }
    public static void onFragmentTransactionAdd(Object transaction, int containerId, Object fragment, Object result) { record("fragmentAdd", fragment); }
    public static void onFragmentTransactionAdd(Object transaction, int containerId, Object fragment, String tag, Object result) { record("fragmentAdd", fragment); }
    public static void onFragmentTransactionReplace(Object transaction, int containerId, Object fragment, Object result) { record("fragmentReplace", fragment); }
    public static void onFragmentTransactionReplace(Object transaction, int containerId, Object fragment, String tag, Object result) { record("fragmentReplace", fragment); }
    public static void onPendingIntentGetActivityShortBefore(Object context, int requestCode, Object intent, int flags) { record("pendingIntentBefore", intent); }
    public static void onPendingIntentGetActivityShortAfter(Object context, int requestCode, Object intent, int flags, Object pendingIntent) { record("pendingIntentAfter", pendingIntent); }
    public static void showDialog(Object dialog) { record("showDialog", dialog); }
    public static void showDialogFragment(Object dialogFragment, Object manager, String tag) { record("showDialogFragment", dialogFragment); }
    public static void showToast(Object toast) { record("showToast", toast); }
    public static void showAsDropDown(Object window, View anchor) { record("showAsDropDown", anchor); }
    public static void showAsDropDown(Object window, View anchor, int x, int y) { record("showAsDropDown", anchor); }
    public static void showAtLocation(Object window, View parent, int gravity, int x, int y) { record("showAtLocation", parent); }
}
