// Bridge for the old support library, which the SmartRefreshLayout 2.0.5 AARs (refresh-layout-kernel,
// refresh-header-material) were built against: it hands on to the androidx/material class of the same name.
// Only what those AARs call is here.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
