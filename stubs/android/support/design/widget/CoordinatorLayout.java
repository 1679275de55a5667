// Bridge for the old support library, which the SmartRefreshLayout 2.0.5 AARs (refresh-layout-kernel,
// refresh-header-material) were built against: it hands on to the androidx/material class of the same name.
// Only what those AARs call is here.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
