/*
 * Opens the fans or followings page for a given profile when a view is clicked, choosing by the
 * type fixed at construction.
 */
package app.profile.callback;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.gartalor.ui.profile.avatar.data.ProfileData;

import java.util.HashMap;

import navigation.page.PageRouter;

/**
 * Each click opens the follow list it stands for, and reports it. Type 0 sends style 2 (fans),
 * and every other type sends style 1 (followings).
 */
public final class FollowListClickListener implements View.OnClickListener {
   /**
    * Fixed for the listener's life, so one instance always opens the same list.
    */
   public final int type;
   public final ProfileData profileData;

   /**
    * Parameters arrive as (profileData, type), the reverse of the field order.
    */
   public FollowListClickListener(ProfileData profileData, int type) {
      this.type = type;
      this.profileData = profileData;
   }

   @Override public final void onClick(View view) {
      ProfileData profileData = this.profileData;
      switch (this.type) {
         case 0: {
            // Called first in each branch, before the page is opened.
            VdsAgent.lambdaOnClick(view);
            HashMap<String, Object> params = new HashMap();
            params.put("style", 2);
            // The id is read at click time, so the current value of profileData is used.
            params.put("userId", profileData.getUserId());
            PageRouter.open(view.getContext(), "followListPage", params);
            break;
         }
         default: {
            VdsAgent.lambdaOnClick(view);
            HashMap<String, Object> params = new HashMap();
            params.put("style", 1);
            params.put("userId", profileData.getUserId());
            PageRouter.open(view.getContext(), "followListPage", params);
         }
      }
   }
}
