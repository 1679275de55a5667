// Bridge for the old support library, which the SmartRefreshLayout 2.0.5 AARs (refresh-layout-kernel,
// refresh-header-material) were built against: it hands on to the androidx/material class of the same name.
// Only what those AARs call is here.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
