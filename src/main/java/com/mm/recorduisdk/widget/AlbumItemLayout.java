/*
 * Album grid cell that inflates its inner layout into itself and keeps direct references to the
 * child views, so an adapter can fill them through the public fields or the setters. setDuration
 * switches the cell between its video look and its plain look, and setTextNumber puts a label on
 * the selection marker.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.galravan.photonim.imbase.utils.StringUtils;
import drawableutil.DrawableUtils;
import base.AppContext;

public class AlbumItemLayout extends RatioFrameLayout {

    public int position;
    public ImageView imageView;
    public View itemShadow;
    public View videoShadow;
    public SelectView selectView;
    public View gifView;
    public TextView durationView;
    public View editView;

    /**
     * The fixed style argument of 0 is passed to the parent. The inflated views must carry these
     * ids, because each field is looked up once here and not again.
     */
    public AlbumItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.item_layout_multimedia_inner, this);
        imageView = findViewById(R.id.iv_item_image);
        itemShadow = findViewById(R.id.v_item_shadow);
        videoShadow = findViewById(R.id.v_video_shadow);
        selectView = findViewById(R.id.iv_item_select);
        gifView = findViewById(R.id.tv_item_gif);
        durationView = findViewById(R.id.tv_item_duration);
        editView = findViewById(R.id.iv_item_edit);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * The text is always set first. A non-empty duration then marks the cell as a video by putting
     * the play icon to the left of the text and showing the video shadow. Any other value removes
     * the icon and hides the shadow with GONE. VdsAgent is told about each visibility change right
     * after it is made.
     */
    public void setDuration(String duration) {
        durationView.setText(duration);
        if (StringUtils.isNotEmpty(duration)) {
            Drawable drawable = DrawableUtils.getDrawable(AppContext.getContext(), R.drawable.ic_album_play);
            durationView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            videoShadow.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(videoShadow, VISIBLE);
        } else {
            durationView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            videoShadow.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(videoShadow, GONE);
        }
    }

    /**
     * The selection marker shows whatever string is given, such as an order number.
     */
    public void setTextNumber(String num) {
        selectView.setText(num);
    }
}
