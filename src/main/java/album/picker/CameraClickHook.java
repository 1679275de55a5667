/*
 * Item event hook for camera cells: it binds clicks to the camera view of each CameraItem holder,
 * and a click hands the presenter's choose params to the presenter's container through
 * applyChooseParams.
 */
package album.picker;

import android.view.View;

import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;
import com.mm.recorduisdk.base.cement.eventhook.ItemEventHook;

import items.CameraItem;

public final class CameraClickHook extends ItemEventHook {
    public final BaseChooseMediaPresenter presenter;

    public CameraClickHook(BaseChooseMediaPresenter presenter) {
        super(CameraItem.ViewHolder.class);
        this.presenter = presenter;
    }

    @Override
    public final View onBind(CementViewHolder holder) {
        return ((CameraItem.ViewHolder) holder).cameraView;
    }

    @Override
    public final void onClick(View view, CementViewHolder holder, int position, CementItem item) {
        this.presenter.container.applyChooseParams(this.presenter.params);
    }
}
