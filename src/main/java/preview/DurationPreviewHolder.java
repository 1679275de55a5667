/*
 * Preview page holder that adds a duration label to the page handled by DeferredViewAction2. The
 * constructor styles the tv_duration label once from PictureSelectionConfig.R1.b(), applying each
 * setting only when it is nonzero or present, so the layout's defaults stay otherwise. bind lets
 * the superclass bind first, then writes the formatted duration.
 */
package preview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import click.FollowPageRequest;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.SelectMainStyle;

/**
 * @comment 标识时间长度
 */
public final class DurationPreviewHolder extends DeferredViewAction2 {

    public final TextView durationView;

    public DurationPreviewHolder(View itemView, PictureSelectionConfig config) {
        super(itemView, config);
        durationView = itemView.findViewById(R.id.tv_duration);
        SelectMainStyle selectMainStyle = PictureSelectionConfig.R1.b();
        boolean isDrawableLeft = selectMainStyle.H0 != 0;
        if (isDrawableLeft) {
            durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(selectMainStyle.H0, 0, 0, 0);
        }
        int textSize = selectMainStyle.I0;
        // Only a positive I0 is applied, and setTextSize reads it as scale-independent pixels.
        if (textSize > 0) {
            durationView.setTextSize(textSize);
        }
        int textColor = selectMainStyle.J0;
        if (textColor != 0) {
            durationView.setTextColor(textColor);
        }
        int backgroundColor = selectMainStyle.L0;
        if (backgroundColor != 0) {
            durationView.setBackgroundResource(backgroundColor);
        }
        int[] rules = selectMainStyle.K0;
        boolean isChange = rules != null && rules.length > 0;
        // With K0 non-empty and RelativeLayout params, ALIGN_PARENT_BOTTOM is removed and each K0
        // rule added; for example, ALIGN_PARENT_TOP and ALIGN_PARENT_END move the label to the top
        // end corner.
        if (isChange && durationView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) durationView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            for (int rule : rules) {
                ((RelativeLayout.LayoutParams) durationView.getLayoutParams()).addRule(rule);
            }
        }
    }

    @Override
    public final void bind(LocalMedia media, int position) {
        super.bind(media, position);
        // media.g0 goes through FollowPageRequest.formatDuration, and the result replaces the
        // label text on every bind.
        String duration = FollowPageRequest.formatDuration(media.g0);
        durationView.setText(duration);
    }
}
