// Bridge for the old support library, which the SmartRefreshLayout 2.0.5 AARs (refresh-layout-kernel,
// refresh-header-material) were built against: it hands on to the androidx/material class of the same name.
// Only what those AARs call is here.
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
