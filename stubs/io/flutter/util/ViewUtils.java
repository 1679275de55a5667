// Stand-in for Flutter's view helpers (the Flutter engine is not served by a public registry): the
// visitor that Flutter runs over a view hierarchy, which answers true to stop at a view.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    public interface ViewVisitor {
        boolean run(View view);
    }

    private ViewUtils() {
    }
}
