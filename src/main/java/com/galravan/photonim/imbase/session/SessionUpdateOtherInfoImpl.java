package com.galravan.photonim.imbase.session;

import android.text.TextUtils;

import com.galravan.photonim.imbase.net.IMRepo;
import com.galravan.photonim.imbase.net.ProfileData;
import com.galravan.photonim.imbase.net.UserProfileData;
import com.galravan.photonim.imbase.session.adapter.SessionData;
import com.galravan.photonim.imbase.utils.task.TaskExecutor;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fills in the name and avatar of a session row that has none from the partner's profile, once
 * per partner, and tells the callback which row changed.
 */
public class SessionUpdateOtherInfoImpl {

    public interface OnSessionUpdateCallback {
        void onSessionUpdate(SessionData sessionData);
    }

    private final OnSessionUpdateCallback callback;
    private final Set<String> requested = Collections.synchronizedSet(new HashSet<>());

    public SessionUpdateOtherInfoImpl(OnSessionUpdateCallback callback) {
        this.callback = callback;
    }

    public void updateOtherInfo(final SessionData sessionData) {
        final String chatWith = sessionData.getChatWith();
        if (!TextUtils.isEmpty(sessionData.getNickName()) || chatWith == null || !requested.add(chatWith)) {
            return;
        }
        TaskExecutor.getInstance().createAsycTask(() -> IMRepo.INSTANCE.getOthersInfo(chatWith), result -> {
            ProfileData data = result instanceof ApiResponse ? ((ApiResponse<ProfileData>) result).data() : null;
            UserProfileData user = data != null && data.getUserMap() != null ? data.getUserMap().get(chatWith) : null;
            if (user == null || user.getProfile() == null) {
                return;
            }
            sessionData.setNickName(user.getProfile().getNick());
            sessionData.setIcon(user.getProfile().getAvatarUrl());
            if (callback != null) {
                callback.onSessionUpdate(sessionData);
            }
        });
    }
}
