/*
 * An item click listener that only forwards each click's parent, view, position and id to
 * VdsAgent.lambdaOnItemClick.
 */
package feed.detail;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class LongScreenItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        VdsAgent.lambdaOnItemClick(parent, view, position, id);
    }
}
