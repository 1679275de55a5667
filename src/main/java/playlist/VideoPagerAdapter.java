/*
 * Pager adapter that builds one VideoPlayItemFragment per PlayVideo, passing position, cover and
 * video URL as arguments. The playlist tasks change the list in place and then call
 * notifyDataSetChanged; needsReload decides whether existing pages survive that call.
 */
package playlist;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.y_2;

import com.mm.player_business.PlayVideo;
import com.mm.player_business.VideoPlayItemFragment;

import java.util.ArrayList;
import java.util.List;

public final class VideoPagerAdapter<T extends Fragment> extends y_2 {
    public boolean needsReload;
    public final List<PlayVideo> videos;

    public VideoPagerAdapter(FragmentManager fragmentManager, ArrayList arrayList) {
        super(fragmentManager, 0);
        this.needsReload = false;
        // The list passed in is kept, not copied, so the caller and the adapter share it.
        this.videos = arrayList;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public final int getCount() {
        List<PlayVideo> list = this.videos;
        // A null list gives zero pages.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // position must lie within the list; get throws IndexOutOfBoundsException otherwise.
        PlayVideo video = this.videos.get(position);
        VideoPlayItemFragment videoPlayItemFragment = new VideoPlayItemFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("common_cover", video.cover);
        args.putString("common_video_url", video.videoUrl);
        videoPlayItemFragment.setArguments(args);
        return videoPlayItemFragment;
    }

    @Override
    public final int getItemPosition(Object obj) {
        // POSITION_NONE forces pages to be recreated after a reload
        if (this.needsReload) {
            return -2;
        }
        return super.getItemPosition(obj);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
