/*
 * Click listener with two branches, type 0 and any other value. Both only report the click to
 * VdsAgent, so the type picks no different action.
 */
package app.mention2;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.gartalor.local.publish.search.NewPublishSearchUserView;
import com.normelix.gartalor.ui.video.commnet.VideoCommentListPopView;

public final class SearchUserClickListener implements View.OnClickListener {
    public final int type;

    public SearchUserClickListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        // Any value other than 0 takes the default branch.
        switch (this.type) {
            case 0: {
                int classInit = NewPublishSearchUserView.INITIAL_OFFSET;
                VdsAgent.lambdaOnClick(view);
                return;
            }
            default: {
                int classInit = VideoCommentListPopView.DEFAULT_VALUE;
                VdsAgent.lambdaOnClick(view);
                return;
            }
        }
    }
}
