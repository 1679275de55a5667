/*
 * A fragment listing the tracks of the directory picked in the directory fragment. Callers set
 * directory and pendingRefresh, then call refreshList. refreshList acts only once the RecyclerView
 * exists and the flag is set, so a refresh requested before the view exists is repeated by onLoad.
 * The adapter is created on the first refresh and reused afterwards. Tapping a track puts that
 * MusicContent into the result intent under "KEY_MUSIC_EXTRA", sets RESULT_OK on the activity held
 * by MusicPickListenerImpl and finishes it.
 */
package com.mm.recorduisdk.local_music_picker.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseFragment;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.local_music_picker.bean.MusicDirectory;
import com.mm.recorduisdk.recorder.model.MusicContent;

import java.util.ArrayList;
import java.util.List;

import adapter.MusicAdapter;
import adapter.OnItemClickListener;

public class MusicPickerFragment extends BaseFragment {
    public MusicPickListener listener;
    //标识是否等待刷新布局
    public boolean pendingRefresh = false;
    public MusicDirectory directory;
    public RecyclerView recyclerView;
    public MusicAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.fragment_music_picker;
    }

    @Override
    public void initViews(@NonNull View view) {
        recyclerView = (RecyclerView) view;
    }

    @Override
    public void onLoad() {
        refreshList();
    }

    public void refreshList() {
        if (recyclerView != null && pendingRefresh) {
            // Clearing the flag first means repeated calls do nothing until a caller requests
            // another refresh.
            pendingRefresh = false;
            if (adapter == null) {
                getActivity();
                adapter = new MusicAdapter(new ArrayList<>());
                adapter.itemClickListener = new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (listener != null) {
                            List items = adapter.items;
                            // A position past the end of the list yields a null content, which is
                            // still put into the intent.
                            MusicContent content = (MusicContent) (items != null && items.size() > position ? items.get(position) : null);
                            Intent intent = new Intent();
                            intent.putExtra("KEY_MUSIC_EXTRA", (Parcelable) content);
                            Activity activity = ((MusicPickListenerImpl) listener).activity;
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }
                };
                recyclerView.setAdapter(adapter);
            }
            // The adapter's list is cleared and refilled in place, then notifyDataSetChanged
            // redraws every row; directory must be set before a pending refresh runs.
            List items = adapter.items;
            items.clear();
            items.addAll(directory.musicList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty type; the implementation carries the activity that the click handler casts to.
     */
    public interface MusicPickListener {

    }

}
