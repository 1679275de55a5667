/*
 * Lays out one rounded image per URL side by side in this frame and scrolls them left forever by
 * shifting each child's left margin. setImageUrls builds the child views, loads each URL with
 * Glide, then starts a repeating animator. On each update, the animator's listener moves every
 * image one pixel left and sends an image that has left the strip back to the last starting slot.
 * The animator is the only state shared with the view's lifecycle: detaching from the window
 * cancels it.
 */
package com.normelix.gartalor.camera.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talvetra.momo.android.view.RoundCornerImageView;

import com.bumptech.glide.Glide;
import dimen.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalImageView extends FrameLayout {
    /**
     * URLs appended by setImageUrls; imageCount grows by one per appended URL and drives both
     * loops below.
     */
    public List<String> imageUrls = new ArrayList<>();
    public int imageCount = 0;
    public int itemWidth = DensityUtils.dp2px(50);//个图片的宽
    /**
     * Created by setImageUrls and null until then, so the detach handler checks it before
     * cancelling.
     */
    public ValueAnimator animator;

    public HorizontalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Each image starts at i * (50dp + 5dp) pixels from the left, so three URLs give margins of 0,
     * 55dp and 110dp, and margin ends at 110dp.
     */
    public void setImageUrls(List<String> imageUrls) {
        int margin = 0;
        for (String imageUrl : imageUrls) {
            this.imageUrls.add(imageUrl);
            imageCount++;
        }
        //循环生成imageview
        for (int i = 0; i < imageCount; i++) {
            int sub = DensityUtils.dp2px(5);//图片与图片的间隔
            margin = i * (DensityUtils.dp2px(50) + sub);

            RoundCornerImageView imageView = new RoundCornerImageView(getContext(), null);
            imageView.setCornerRadius(12);

            // Width is itemWidth and height fills the parent; only leftMargin positions a child
            // inside the frame.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
            params.leftMargin = margin;//从0开始
            Glide.with(imageView).load(this.imageUrls.get(i)).into(imageView);
            addView(imageView, params);
        }
        // Copied into a final local so the listener can read it; it holds the margin of the last
        // image built.
        int finalMargin = margin;
        //添加动画
        animator = new ValueAnimator();
        // A one-millisecond duration with infinite repeats makes the listener run on every
        // animation frame, so the scroll speed is one pixel per frame rather than time-based.
        animator.setDuration(1);
        animator.setFloatValues(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //使当前所有的获取到当前imageview，设置marin来实现移动
                for (int i = 0; i < imageCount; i++) {
                    // Treats the first imageCount children as the image views added above.
                    View imageView = getChildAt(i);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                    layoutParams.leftMargin--;
                    // Setting the params again requests a new layout so the shifted margin takes
                    // effect.
                    imageView.setLayoutParams(layoutParams);
                    int x = layoutParams.leftMargin;
                    // 55dp is one width plus one gap, so this fires once an image is fully off the
                    // left edge. It then jumps to the last starting slot, one slot after the last
                    // image; with three images, to 110dp.
                    if (x <= -DensityUtils.dp2px(55)) {
                        layoutParams.leftMargin = finalMargin;
                        imageView.setLayoutParams(layoutParams);
                    }

                }
            }
        });
        animator.start();
    }
}
