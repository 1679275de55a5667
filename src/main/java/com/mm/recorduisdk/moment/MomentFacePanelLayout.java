/*
 * Builds its views in code: a vertical column with a category tab row above a five-column face
 * grid, and a loading spinner and an error text centered on top. bindData takes a loaded
 * FaceGroup, wraps it in a FaceIndex, turns its StickerInfo sections into tabs and opens one of
 * them. selectCategory fills the shared CementAdapter2 with the index's faces for that category.
 * The selection lives in selectedItem, and setSelectedItem, refreshFace and updateFace rebind only
 * the rows of the old or new face, found through the index by modelId.
 */
package com.mm.recorduisdk.moment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.base.cement.CementAdapter2;
import com.mm.recorduisdk.bean.MomentFace;

import java.util.ArrayList;
import java.util.List;

import app.face.empty.MomentFaceItem;
import moment.FaceGroup;
import moment.FacePanelLifecycle;
import moment.StickerInfo;

/**
 * The face (mask) panel of the recorder: a row of categories over a grid of faces. A tap on a
 * face goes through MomentFaceItemListener (apply it when its resource is there, and tell the
 * MomentFaceSelectListener, which downloads it otherwise).
 */
public class MomentFacePanelLayout extends FrameLayout {
    /** Faces are applied to the camera preview (the panel's only mode). */
    public static int PANEL_MODE = 0;

    /** Placement help of the panel's owner. */
    public interface MomentFacePanelListener {
    }

    public interface MomentFaceSelectListener {
        void onFaceSelected(MomentFace face);
    }

    /** Lets the face index reach the panel showing its faces. */
    public final class PanelFaceListener implements FaceIndex.FaceIndexListener {
        /**
         * Holds the panel that created this listener, so the FaceIndex that keeps the listener can
         * reach that panel.
         */
        public final MomentFacePanelLayout outer = MomentFacePanelLayout.this;
    }

    /**
     * Ordered the same way as the tabs: child i of categoryBar is category i, which selectCategory
     * relies on when it marks the selected tab.
     */
    public List<StickerInfo> categories = new ArrayList<>();
    public StickerInfo currentCategory;
    public FaceIndex faceIndex;
    public final CementAdapter2 faceAdapter = new CementAdapter2();
    public MomentFaceSelectListener faceSelectListener;
    public MomentFacePanelListener locateHelper;
    public FacePanelLifecycle panelLifecycle;
    public MomentFace selectedItem;
    public final LinearLayout categoryBar;
    public final RecyclerView faceList;
    public final ProgressBar loadingView;
    public final TextView errorView;

    public MomentFacePanelLayout(Context context) {
        this(context, null);
    }

    public MomentFacePanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        categoryBar = new LinearLayout(context);
        categoryBar.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(categoryBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        faceList = new RecyclerView(context);
        faceList.setLayoutManager(new GridLayoutManager(context, 5));
        // Each row click in the grid goes to MomentFaceItemListener, which is given this panel.
        faceAdapter.setItemClickListener(new MomentFaceItemListener(this));
        faceList.setAdapter(faceAdapter);
        content.addView(faceList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setText("加载失败");
        errorView.setTextColor(Color.WHITE);
        errorView.setVisibility(View.GONE);
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnFaceResourceSelectListener(MomentFaceSelectListener listener) {
        faceSelectListener = listener;
    }

    public void setLocateHelper(MomentFacePanelListener helper) {
        locateHelper = helper;
    }

    public FaceIndex getModelsManager() {
        return faceIndex;
    }

    /** Shows the loaded faces, opening the group's category. */
    public void bindData(FaceGroup group) {
        // Hides the spinner and the error text before the new data is shown.
        showLoading(false);
        faceIndex = new FaceIndex(group);
        faceIndex.listener = new PanelFaceListener();
        categories = new ArrayList<>();
        if (group.faces != null) {
            // Only StickerInfo entries become categories; any other section objects in group.faces
            // are skipped.
            for (Object section : group.faces) {
                if (section instanceof StickerInfo) {
                    categories.add((StickerInfo) section);
                }
            }
        }
        // Old tabs are removed so that the bar's children stay one-to-one with the new categories
        // list.
        categoryBar.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            final StickerInfo category = categories.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(category.name);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(24, 12, 24, 12);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    selectCategory(category);
                }
            });
            categoryBar.addView(tab);
        }
        if (!categories.isEmpty()) {
            // group.position picks the tab to open when it falls inside the list, otherwise the
            // first tab opens; for example, position 5 with 3 categories opens category 0.
            int position = group.position >= 0 && group.position < categories.size() ? group.position : 0;
            selectCategory(categories.get(position));
        }
    }

    /** Shows the faces of one category. */
    public void selectCategory(StickerInfo category) {
        currentCategory = category;
        for (int i = 0; i < categoryBar.getChildCount(); i++) {
            // Tabs are compared by identity with the category object, so only the tab built from
            // this same StickerInfo is marked selected.
            categoryBar.getChildAt(i).setSelected(categories.get(i) == category);
        }
        // With no index yet, or no faces under this stickerId, items is null, and setItems then
        // empties the grid.
        List<MomentFaceItem> items = faceIndex == null ? null : faceIndex.facesByGroup.getOrDefault(category.stickerId, null);
        faceAdapter.setItems(items);
    }

    /** Shows the faces of the category at position in the tab row; a position outside it does nothing. */
    public void showCategory(int position) {
        if (position >= 0 && position < categories.size()) {
            selectCategory(categories.get(position));
        }
    }

    public void showLoading(boolean loading) {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void showError() {
        // showError hides the spinner and showLoading hides the error text, so these two methods
        // never leave both shown.
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /** Uses the face (its resource is there). */
    public void applyFace(MomentFace face, boolean fromOutside) {
        setSelectedItem(face);
    }

    public void setSelectedItem(MomentFace face) {
        // The previous face is redrawn too, so its rows lose the selected look when another face
        // or null takes its place.
        MomentFace old = selectedItem;
        selectedItem = face;
        if (old != null) {
            refreshFace(old);
        }
        if (face != null) {
            refreshFace(face);
        }
    }

    /** Redraws the rows showing the face (download state, selection). */
    public void refreshFace(MomentFace face) {
        if (face == null || faceIndex == null) {
            return;
        }
        // One modelId can map to several items, so each of them is rebound; notifyModelChanged
        // skips any item that is not in the grid's current list.
        List<MomentFaceItem> items = faceIndex.facesByModelId.getOrDefault(face.modelId, null);
        if (items != null) {
            for (MomentFaceItem item : items) {
                faceAdapter.notifyModelChanged(item);
            }
        }
    }

    /** The face's resource is ready: select it when asked to, then redraw it. */
    public void updateFace(MomentFace face, boolean select) {
        // setSelectedItem already redraws the face, so only the path that does not select calls
        // refreshFace directly.
        if (select) {
            setSelectedItem(face);
        } else {
            refreshFace(face);
        }
    }

    /** Drops the selection. */
    public void clear() {
        // Redraws the rows of the previously selected face, then leaves nothing selected.
        setSelectedItem(null);
    }
}
