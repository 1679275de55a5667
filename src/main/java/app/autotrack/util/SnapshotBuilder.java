package app.autotrack.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import view.ViewSnapshot;

/**
 * Builds the snapshot of a view: its index among its parent's children (position), its path
 * through the view tree from the root, one "Class[index]" step per level (originalPath), that path
 * prefixed with the activity's name and "-" (path), and the text it shows (content).
 */
public final class SnapshotBuilder {

    public static ViewSnapshot build(View view) {
        if (view == null) {
            return null;
        }
        StringBuilder tree = new StringBuilder();
        View current = view;
        while (current != null) {
            ViewParent parent = current.getParent();
            int index = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(current) : 0;
            tree.insert(0, "/" + current.getClass().getSimpleName() + "[" + index + "]");
            current = parent instanceof View ? (View) parent : null;
        }
        ViewParent parent = view.getParent();
        String position = String.valueOf(parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(view) : 0);
        String originalPath = tree.toString();
        Activity activity = AutoTrackUtils.findActivity(view.getContext(), view);
        String path = (activity != null ? activity.getClass().getCanonicalName() : "") + "-" + originalPath;
        String content = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
        return new ViewSnapshot(view, position, originalPath, path, content);
    }
}
