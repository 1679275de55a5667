/*
 * Callback contract for a host owning a UDViewGroup: it builds layout params for the group and for
 * its children from UDView.g_2 layout data, and is told when a child UDView is added or removed.
 */
package viewhost;

import android.view.ViewGroup;

import com.talvetra.mls.fun.ud.view.UDView;
import com.talvetra.mls.fun.ud.view.UDViewGroup;

public interface UdViewGroupCallback<Host extends UDViewGroup> extends UdViewHost<Host> {
    ViewGroup.LayoutParams createLayoutParams(ViewGroup.LayoutParams layoutParams, UDView.g_2 layoutData);

    ViewGroup.LayoutParams createChildLayoutParams(ViewGroup.LayoutParams layoutParams, UDView.g_2 layoutData);

    void onViewAdded(UDView child);

    void onViewRemoved(UDView child);
}
