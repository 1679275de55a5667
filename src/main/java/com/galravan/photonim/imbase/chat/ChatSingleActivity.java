/*
 * One-to-one chat screen built on ChatBaseActivity. It reports non-group, picks avatars by sender,
 * logs a page view, and runs a view-model check on creation.
 */
package com.galravan.photonim.imbase.chat;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.router.ServiceLocator;

import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photonim.imbase.IMRouter;
import com.galravan.photonim.imbase.ImBaseBridge;

import java.util.HashMap;

public class ChatSingleActivity extends ChatBaseActivity {

    @Override
    public boolean isGroup() {
        return false;
    }

    @Override
    public String getChatIcon(PhotonIMMessage photonIMMessage) {
        // Messages sent by the current user show the user's own icon; all others show the peer's
        // icon.
        return photonIMMessage.from.equals(ImBaseBridge.getInstance().getUserId()) ? ImBaseBridge.getInstance().getMyIcon() : singleChatUserIcon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HashMap<String, String> params = new HashMap<>();
        params.put("page_title", "1v1\u79c1\u804a");
        ServiceLocator.get(IMRouter.class).upload("page_view", params);

        // The view model comes from this activity's provider, so it lives as long as the activity.
        new ViewModelProvider(this).get(ChatSingleViewModel.class).singleChatCheck(chatWith);
    }

    @Override
    public void onInfoClick() {
        ServiceLocator.get(IMRouter.class).openChatReportOrShowProfileDialog(chatWith);
    }
}
