/*
 * Typed access to the live room end screen: inflate builds the layout and finds each view once by
 * id, and getRoot hands back the LinearLayout root.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.R;

/**
 * Views of activity_live_room_end: the close button, the anchor's avatar and the four summary
 * texts (room title, anchor name, viewer total, like total).
 */
public final class LiveRoomEndBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView closeView;

    public final ImageView userAvatar;

    public final TextView actionText;

    public final TextView countText;

    public final TextView subtitleText;

    public final TextView titleText;

    public LiveRoomEndBinding(LinearLayout rootView, ImageView closeView, ImageView userAvatar, TextView actionText, TextView countText, TextView subtitleText, TextView titleText) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.userAvatar = userAvatar;
        this.actionText = actionText;
        this.countText = countText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public static LiveRoomEndBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, so the caller places the root; the layout's root must be a
        // LinearLayout or the cast throws.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_live_room_end, null, false);
        // Argument order maps ids to fields: room title to actionText, star name to countText,
        // user num to subtitleText, like num to titleText; a missing id leaves that field null.
        return new LiveRoomEndBinding(root,
                root.findViewById(R.id.live_end_close),
                root.findViewById(R.id.live_end_avatar),
                root.findViewById(R.id.live_end_room_title),
                root.findViewById(R.id.live_end_star_name),
                root.findViewById(R.id.live_end_user_num),
                root.findViewById(R.id.live_end_like_num));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
