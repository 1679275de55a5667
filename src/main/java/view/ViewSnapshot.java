/*
 * Immutable, serializable record of four strings describing a view: its position, original path,
 * path and content. The view passed in is not kept in any field.
 */
package view;

import android.view.View;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public final class ViewSnapshot implements Serializable {

    public final String position;

    public final String originalPath;

    public final String path;

    public final String content;

    public ViewSnapshot(View view, String position, String originalPath, String path, String content) {
        new WeakReference<View>(view);
        this.position = position;
        this.originalPath = originalPath;
        this.path = path;
        this.content = content;
    }
}
