/*
 * A full-width drop-down popup listing media folders in a RecyclerView. setFolders fills the
 * adapter and caps the list height. showAsDropDown displays the popup only when there are folders
 * and refreshes each folder's a0 flag from the current media selection. dismiss defers the real
 * close to the list's message queue. When the dismiss listener is set it must be a FragmentHolder,
 * whose fragment's arrow is rotated on show and rotated back on dismiss unless fragment.Z.t1 is
 * set.
 */
package picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import adapter.PictureFolderAdapter;

import app.media4.MediaSelection;

import dimen.DensityUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.R;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import app.startup.FragmentHolder;

import filter.ViewAnimations;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑目录popWindow
 */

public final class FolderPopupWindow extends PopupWindow {

    public PictureFolderAdapter adapter;
    public RecyclerView folderList;
    /**
     * Height cap for the list, set from DensityUtils.getScreenWidth.
     */
    public int popupMaxHeight;
    public DismissListener dismissListener;

    /**
     * Set while a posted dismiss is pending, so repeated dismiss calls before it runs do nothing;
     * showing the popup again resets it.
     */
    public boolean isDismissing = false;


    public FolderPopupWindow(Context context) {
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.ps_window_folder, null));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.PictureThemeWindowStyle);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        popupMaxHeight = DensityUtils.getScreenWidth(context);
        folderList = getContentView().findViewById(R.id.folder_list);
        folderList.setLayoutManager(new WrapContentLinearLayoutManager());
        adapter = new PictureFolderAdapter();
        folderList.setAdapter(adapter);
        getContentView().findViewById(R.id.rootView).setOnClickListener(new PopupClickListener(this));
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setFolders(List<LocalMediaFolder> folders) {
        // The adapter gets its own copy, so later changes to the caller's list do not reach it.
        adapter.data = new ArrayList<>(folders);
        adapter.notifyDataSetChanged();
        ViewGroup.LayoutParams params = folderList.getLayoutParams();
        // With 9 or more folders the list gets the fixed cap; 8 or fewer wrap their content.
        params.height = folders.size() > 8 ? popupMaxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Returns the first folder in the adapter, or null when it holds none.
     */
    public final LocalMediaFolder getCurrentFolder() {
        List<LocalMediaFolder> data = adapter.getData();
        if (data.size() > 0) {
            int size = data.size();
            if (size > 0) return data.get(0);
        }
        return null;
    }

    @Override
    public final void dismiss() {
        if (isDismissing) {
            return;
        }
        if (dismissListener != null) {
            FragmentHolder holder = (FragmentHolder) dismissListener;
            PictureSelectorFragment fragment = holder.fragment;
            if (!fragment.Z.t1) {
                ViewAnimations.rotateArrow(fragment.q0.getImageArrow(), false);
            }
        }
        isDismissing = true;
        // Posting runs super.dismiss on a later pass of the list's UI thread queue; the flag
        // blocks re-entry until then.
        folderList.post(new Runnable() {

            @Override
            public final void run() {
                FolderPopupWindow.super.dismiss();
                isDismissing = false;
            }
        });
    }

    @Override
    public final void showAsDropDown(View anchor) {
        List data = this.adapter.getData();
        if (data.size() != 0) {
            // On API 24 the popup is placed with showAtLocation at the anchor's bottom edge in
            // window coordinates, so an anchor at y 200 with height 48 puts it at y 248; other
            // levels use the normal drop-down.
            if (Build.VERSION.SDK_INT == 24) {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                int y = location[1];
                int height = anchor.getHeight();
                showAtLocation(anchor, 0, 0, y + height);
                // Each show call is also passed to VdsAgent with the same arguments.
                VdsAgent.showAtLocation(this, anchor, 0, 0, y + height);
            } else {
                super.showAsDropDown(anchor);
                VdsAgent.showAsDropDown(this, anchor);
            }
            isDismissing = false;

            if (dismissListener != null) {
                FragmentHolder holder = (FragmentHolder) dismissListener;
                PictureSelectorFragment fragment = holder.fragment;
                if (!fragment.Z.t1) {
                    ViewAnimations.rotateArrow(fragment.q0.getImageArrow(), true);
                }
            }

            List data1 = adapter.getData();
            for (int i = 0; i < data1.size(); ++i) {
                LocalMediaFolder folder = (LocalMediaFolder) data1.get(i);
                // Flags are cleared before matching, so with no selected media every folder ends
                // with a0 false, even one whose V is -1.
                folder.a0 = false;
                adapter.notifyItemChanged(i);
                // 文件夹包含已选媒体时标记为选中
                for (int index = 0; index < MediaSelection.selectedCount(); ++index) {
                    LocalMedia media = (LocalMedia) MediaSelection.getSelected().get(index);
                    if (TextUtils.equals(folder.b(), media.G0) || folder.V == -1L) {
                        folder.a0 = true;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    public interface DismissListener {
    }
}
