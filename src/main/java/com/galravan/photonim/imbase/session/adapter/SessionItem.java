package com.galravan.photonim.imbase.session.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.session.SessionUpdateOtherInfoImpl;
import com.galravan.photonim.imbase.utils.TimeUtilsKt;
import com.galravan.photonim.imbase.utils.image.ImageLoaderUtils;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemTypeAbstract;
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder;

/**
 * A session row: avatar, name, the time of the last message and the @ tip. The whole row takes
 * taps (open the chat) and long presses (the session menu).
 */
public class SessionItem extends ItemTypeAbstract {

    private final SessionUpdateOtherInfoImpl updater;

    public SessionItem(SessionUpdateOtherInfoImpl updater) {
        this.updater = updater;
    }

    @Override
    public int getLayout() {
        return R.layout.item_session;
    }

    @Override
    public int getType() {
        return SessionData.ITEM_TYPE;
    }

    @Override
    public void fillContent(RvViewHolder holder, int position, ItemData data) {
        SessionData session = (SessionData) data;
        session.setItemPosition(position);
        if (updater != null) {
            updater.updateOtherInfo(session);
        }
        ImageView avatar = holder.getView(R.id.ivSessionIcon);
        ImageLoaderUtils.getInstance().loadImage(avatar.getContext(), session.getIcon(), R.drawable.head_placeholder, avatar);
        TextView name = holder.getView(R.id.tvSessionName);
        name.setText(session.getNickName());
        TextView time = holder.getView(R.id.tvSessionTime);
        // The list keeps milliseconds; the friendly format counts in seconds.
        time.setText(session.getLastTime() > 0 ? TimeUtilsKt.INSTANCE.friendTimeStr(session.getLastTime() / 1000) : "");
        holder.getView(R.id.tvSessionAt).setVisibility(session.isShowAtTip() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean openClick() {
        return true;
    }

    @Override
    public boolean openLongClick() {
        return true;
    }

    @Override
    public int[] getOnClickViews() {
        return new int[]{R.id.llSessionRoot};
    }

    @Override
    public int[] getOnLongClickViews() {
        return new int[]{R.id.llSessionRoot};
    }
}
