/*
 * Hosts a TextureView that shows a player's video and binds this layout to one player holder at a
 * time. attachPlayer drops any earlier binding and creates a new TextureViewWrapper centered at
 * child index 0. It then claims the holder's layout slot, releasing whichever layout held it,
 * reuses the holder's SurfaceTexture if one exists, and joins the holder's listeners. When a
 * surface becomes available it is stored in the holder and wrapped in a Surface for the media
 * player. Video size changes are written to the holder and passed to updateTransform, which turns
 * scalableType into a Matrix for the texture view. releasePlayer undoes the binding and cancels
 * bus posts tagged with postTag.
 */
package com.mm.sdkdemo.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.galravan.mdlog.MDLog;

import bus.EventBus2;

import media.ApiService;
import media.FollowPageRequest;
import media.DeferredViewAction2;
import media.AppHolder;
import report.EditProcess;
import app.datastore.LocaleUtils;
import media.PlaybackSession;
import media.CommentPanelController;

import size.Size;

import tv.danmaku.ijk.media.momoplayer.IjkVodMediaPlayer;

public class ExoTextureLayout extends RelativeLayout implements
        TextureView.SurfaceTextureListener, AppHolder, CommentPanelController, DeferredViewAction2 {

    public static final int INITIAL_STATE = 0;
    /**
     * Both sizes are -1, which as LayoutParams means MATCH_PARENT, and in updateTransform a value
     * of 0 or less falls back to the real view size.
     */
    public final int viewWidth = -1;
    public final int viewHeight = -1;
    /**
     * Returned from onSurfaceTextureDestroyed; while false, TextureView does not release the
     * SurfaceTexture, so the holder can reuse it. onSurfaceTextureAvailable resets it to false
     * whenever a holder is bound.
     */
    public boolean releaseDeferred;
    /**
     * The bound holder, or null when nothing is bound; it is cast to ApiService and to
     * PlaybackSession where needed.
     */
    public EditProcess playerHolder;
    /**
     * A boxed hashCode, computed once, that serves as the tag releasePlayer passes to
     * EventBus2.cancel.
     */
    public final Integer postTag = hashCode();

    public TextureViewWrapper textureView;

    //最终显示类型
    public int scalableType = 25;

    //强制裁剪
    public boolean needCrop = false;


    public ExoTextureLayout(Context context) {
        super(context);
    }

    public void setAutoPlayForbidden(boolean autoPlayForbidden) {
    }

    @Override
    public void onError() {
    }

    /**
     * 媒体大小改变
     *
     * @param width  画面宽
     * @param height 画面高
     */
    @Override
    public void onVideoSizeChanged(int width, float ratio, int height, int rotation) {
        // Stores the size in the holder so that a later attachPlayer, on this or another layout,
        // can compute the transform from it.
        if (playerHolder != null) {
            ApiService holder = (ApiService) playerHolder;
            holder.videoWidth = width;
            holder.videoHeight = height;
        }
        updateTransform(width, height);
    }

    /**
     * 播放状态改变
     *
     * @param playbackState 播放器状态
     */
    @Override
    public void onPlayerStateChanged(int playbackState) {

    }

    /**
     * 切换播放器实例 并打开播放器画面
     */
    public final void attachPlayer(Context context, SmartCachePlayer playerHolder) {
        // 清除绑定
        EditProcess lastHolder = this.playerHolder;
        // Rebinding to a different holder first tears down this layout's current texture view and
        // listener registration.
        if (lastHolder != null && lastHolder != playerHolder) {
            // Bound to a different holder: drop the old texture view and listener registration
            // and give up the old holder's layout slot.
            releasePlayer();
            // The old holder's slot is cleared only if it still points at this layout; otherwise
            // another layout now owns it.
            if (lastHolder instanceof SmartCachePlayer
                    && equals(((SmartCachePlayer) lastHolder).layout)) {
                ((SmartCachePlayer) lastHolder).layout = null;
            }
        }
        // If the new holder already points at this layout, releasePlayer runs on this layout,
        // which removes its texture view and unbinds it, so reattaching to the same holder builds
        // a fresh texture view.
        if (playerHolder != null && equals(playerHolder.layout)) {
            ExoTextureLayout lastBindLayout = playerHolder.layout;
            if (lastBindLayout != null) {
                lastBindLayout.releasePlayer();
            }
            playerHolder.layout = null;
        }

        this.playerHolder = playerHolder;

        // The cast requires every layout that calls attachPlayer to be a LuaMediaViewNew, or a
        // ClassCastException is thrown.
        textureView = new TextureViewWrapper(context, (LuaMediaViewNew) this);
        // The wrapper sets this back to true when it leaves the window.
        surfaceDetached = false;

        // Index 0 places the video behind any other children, and -1 by -1 makes it fill the
        // layout.
        LayoutParams params = new LayoutParams(viewWidth, viewHeight);
        params.addRule(CENTER_IN_PARENT);
        addView(textureView, 0, params);
        textureView.setSurfaceTextureListener(this);

        if (playerHolder != null) {
            try {
                // Any other layout still bound to this holder is released, so only one layout
                // shows a given holder.
                ExoTextureLayout lastBindLayout = playerHolder.layout;
                if (lastBindLayout != null) {
                    lastBindLayout.releasePlayer();
                }
                playerHolder.layout = this;

                // Reusing the holder's existing texture lets the picture continue without waiting
                // for a new surface.
                if (playerHolder.surfaceTexture != null) {
                    textureView.setSurfaceTexture(playerHolder.surfaceTexture);
                    //宽高为0时等布局完成后再设置transform
                    if (getWidth() == 0 || getHeight() == 0) {
                        ViewTreeObserver vto = getViewTreeObserver();
                        vto.addOnGlobalLayoutListener(new FollowPageRequest(
                                (LuaMediaViewNew) this, playerHolder));
                    } else {
                        // The layout is already measured, so the transform is applied at once
                        // using the size stored in the holder.
                        updateTransform(playerHolder.videoWidth,
                                playerHolder.videoHeight);
                    }
                }

            } catch (Exception ex) {
                // Errors are only logged, and the listener registration below still runs.
                MDLog.printErrStackTrace("COMMON", ex);
            }

            // The layout registers for player events only if the holder has a listener list.
            if (playerHolder.listeners != null) {
                playerHolder.listeners.add(this);
            }
        }
    }

    /**
     * @return 当前布局的标记
     */
    public Object getPostTag() {
        return postTag;
    }


    /**
     * 用于从{@link android.view.ViewGroup}中移除当前播放器
     */
    public final void releasePlayer() {
        // The order is: remove the texture view, call onRelease, leave the holder's listeners,
        // clear the binding, then cancel posts. onRelease runs even when nothing was bound. The
        // holder's layout field is left as it is; attachPlayer clears it.
        if (textureView != null) {
            removeView(textureView);
            textureView = null;
        }

        onRelease();

        if (playerHolder != null) {
            PlaybackSession session = (PlaybackSession) playerHolder;
            if (session.listeners != null) {
                session.listeners.remove(this);
            }
            playerHolder = null;
        }
        EventBus2.cancel(getPostTag());
    }

    /**
     * 释放播放器时回调
     */
    public void onRelease() {

    }

    /**
     * 根据显示类型更新画面变换
     */
    public final void updateTransform(int surfaceWidth, int surfaceHeight) {

        // If any of the four sizes is 0, nothing changes; the transform is applied again on the
        // next size change or after layout.
        if (surfaceWidth != 0
                && surfaceHeight != 0
                && getWidth() != 0
                && getHeight() != 0) {
            int w = viewWidth;
            int h = viewHeight;
            // viewWidth and viewHeight are -1, so in practice w and h are the measured size.
            if (w <= 0) {
                w = getWidth();
            }

            if (h <= 0) {
                h = getHeight();
            }

            Size viewSize = new Size(w, h);
            Size videoSize = new Size(surfaceWidth, surfaceHeight);

            // needCrop overwrites scalableType with 40, so mode 40 stays in place after needCrop
            // is cleared, until setScalableType is called.
            if (needCrop) {
                scalableType = 40;
            }

            LocaleUtils scale = new LocaleUtils(
                    viewSize, videoSize);
            int type = scalableType;

            Matrix matrix = null;
            // Codes 3 to 5 choose fit matrices; 6 to 9 and 16 to 20 choose no-scale matrices 1 to
            // 9; 21 to 25 and 32 to 35 choose crop matrices 1 to 9. Any code without a case leaves
            // matrix null, and the current transform stays.
            switch (type) {
                case 1:
                    // These are video size over view size; for example, a 1280x720 video in a
                    // 640x360 view gives 2 and 2.
                    float sw = ((float) surfaceWidth) / w;
                    float sh = ((float) surfaceHeight) / h;
                    matrix = scale.getScaleMatrix(sw, sh, 1);
                    break;
                case 2:
                    matrix = scale.getScaleMatrix(1, 1, 1);
                    break;
                case 3:
                    matrix = scale.getFitMatrix(1);
                    break;
                case 4:
                    matrix = scale.getFitMatrix(5);
                    break;
                case 5:
                    matrix = scale.getFitMatrix(9);
                    break;
                case 6:
                    matrix = scale.getNoScaleMatrix(1);
                    break;
                case 7:
                    matrix = scale.getNoScaleMatrix(2);
                    break;
                case 8:
                    matrix = scale.getNoScaleMatrix(3);
                    break;
                case 9:
                    matrix = scale.getNoScaleMatrix(4);
                    break;
                case 16:
                    matrix = scale.getNoScaleMatrix(5);
                    break;
                case 17:
                    matrix = scale.getNoScaleMatrix(6);
                    break;
                case 18:
                    matrix = scale.getNoScaleMatrix(7);
                    break;
                case 19:
                    matrix = scale.getNoScaleMatrix(8);
                    break;
                case 20:
                    matrix = scale.getNoScaleMatrix(9);
                    break;
                case 21:
                    matrix = scale.getCropMatrix(1);
                    break;
                case 22:
                    matrix = scale.getCropMatrix(2);
                    break;
                case 23:
                    matrix = scale.getCropMatrix(3);
                    break;
                case 24:
                    matrix = scale.getCropMatrix(4);
                    break;
                case 25:
                    matrix = scale.getCropMatrix(5);
                    break;
                case 32:
                    matrix = scale.getCropMatrix(6);
                    break;
                case 33:
                    matrix = scale.getCropMatrix(7);
                    break;
                case 34:

                    matrix = scale.getCropMatrix(8);
                    break;
                case 35:
                    matrix = scale.getCropMatrix(9);
                    break;
                case 36:
                    // A video larger than the view in either direction is fitted, otherwise it is
                    // drawn unscaled; a 1920x1080 video in a 1080x1920 view has 1920 > 1080, so it
                    // is fitted.
                    if (surfaceWidth > w || surfaceHeight > h) {
                        matrix = scale.getFitMatrix(1);
                    } else {
                        matrix = scale.getNoScaleMatrix(1);
                    }
                    break;
                case 37:
                    if (surfaceWidth > w || surfaceHeight > h) {
                        matrix = scale.getFitMatrix(5);
                    } else {
                        matrix = scale.getNoScaleMatrix(5);
                    }
                    break;
                case 38:
                    if (surfaceWidth > w || surfaceHeight > h) {
                        matrix = scale.getFitMatrix(9);
                    } else {
                        matrix = scale.getNoScaleMatrix(9);
                    }
                    break;
                case 39:
                    // A video wider in aspect than the view is fitted, otherwise it is cropped;
                    // 16:9 (1.78) against a 1080x1920 view (0.56) is fitted.
                    if (surfaceWidth * 1.0f / surfaceHeight > w * 1.0f / h) {
                        matrix = scale.getFitMatrix(5);
                    } else {
                        matrix = scale.getCropMatrix(5);
                    }
                    break;
                case 40:
                    // TextureView first stretches the video over the view. preScale undoes that to
                    // native size, preTranslate centers it, and postScale grows it by the larger
                    // ratio about the center so it covers the view. For a 1920x1080 video in a
                    // 1080x1920 view, the ratios are 0.5625 and 1.778, giving 3413x1920, so the
                    // height fills the view and the width is cut.
                    if (h != 0 && w != 0 && h != 0 && w != 0) {

                        float hScaleRatio = w * 1.0f
                                / surfaceWidth;
                        float vScaleRatio = h * 1.0f
                                / surfaceHeight;

                        float biggerRatio = Math.max(hScaleRatio, vScaleRatio);

                        matrix = new Matrix();
                        float mOffsetX = (w - surfaceWidth) / 2;
                        float mOffsetY = (h - surfaceHeight) / 2;
                        matrix.preTranslate(mOffsetX, mOffsetY);
                        matrix.preScale(surfaceWidth * 1.0f / w,
                                surfaceHeight * 1.0f / h);
                        matrix.postScale(biggerRatio, biggerRatio, w / 2,
                                h / 2);
                    }

                    break;
                case 41:
                    // The smaller ratio (whole video visible) is used only when the video aspect
                    // lies between max(0.6, view aspect) and 1; otherwise the larger ratio (cover)
                    // is used. In a 1080x1920 view, a 720x960 video (0.75) gets min(1.5, 2.0) =
                    // 1.5 and scale factors 1.0 and 0.75. A 1920x1080 video gets 1.778 and factors
                    // 3.16 and 1.0.
                    float hRatio = w * 1.0f
                            / surfaceWidth;
                    float vRatio = h * 1.0f
                            / surfaceHeight;
                    float windowWH = w * 1.0f / h;
                    float videoWH = surfaceWidth * 1.0f / surfaceHeight;
                    float typicalVar = Math.max(0.6f, windowWH);
                    float targetRatio;
                    if (videoWH > typicalVar && videoWH < 1) {
                        targetRatio = Math.min(hRatio, vRatio);
                    } else {
                        targetRatio = Math.max(hRatio, vRatio);
                    }
                    //基于scaleType的居中缩放
                    matrix = scale.getScaleMatrix(targetRatio / hRatio,
                            targetRatio / vRatio,
                            5);
                    break;
                default:
                    break;
            }
            // Skipped when no case built a matrix or the texture view was already released.
            if (matrix != null && textureView != null) {
                textureView.setTransform(matrix);
            }
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Holds the texture from the most recent surface callback.
     */
    public SurfaceTexture surfaceTexture;

    /**
     * Wraps the current texture for the media player and is replaced each time a texture becomes
     * available.
     */
    private Surface playerSurface;

    public boolean surfaceDetached;

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;

        if (playerHolder != null) {
            ApiService holder = (ApiService) playerHolder;
            // The holder's previous texture is released only when a different one arrives; the
            // same texture arriving again is kept.
            if (holder.surfaceTexture != null && !holder.surfaceTexture.equals(surface)) {
                holder.surfaceTexture.release();
            }
            holder.surfaceTexture = surface;
            IjkVodMediaPlayer mediaPlayer = ((PlaybackSession) holder).mediaPlayer;

            if (mediaPlayer != null) {
                // The new Surface is given to the player before the old one is released, so the
                // player is never left holding a released surface.
                Surface lastSurface = playerSurface;
                playerSurface = new Surface(surface);
                mediaPlayer.setSurface(playerSurface);
                if (lastSurface != null) {
                    lastSurface.release();
                }
            }

            releaseDeferred = false;
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceTexture = surface;
        // Returning false keeps the SurfaceTexture alive after the view goes away, so it stays in
        // the holder for the next attachPlayer.
        return releaseDeferred;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Takes effect on the next updateTransform; the current transform is not recomputed here.
     */
    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    /**
     * @param scalableType 显示类型
     */
    public void setScalableType(int scalableType) {
        // Like setNeedCrop, this takes effect only on the next updateTransform.
        this.scalableType = scalableType;
    }

    /**
     * TextureView的封装
     * 从窗口分离时标记所属布局的画面已分离
     */
    public static class TextureViewWrapper extends TextureView {

        /**
         * Typed as CommentPanelController, but cast to ExoTextureLayout when the wrapper detaches.
         */
        public final CommentPanelController owner;

        public TextureViewWrapper(Context context, LuaMediaViewNew layout) {
            super(context);
            this.owner = layout;
        }

        @Override
        public final void onDetachedFromWindow() {
            // After the normal detach, the owning layout's surfaceDetached is set to true;
            // attachPlayer resets it with each new wrapper.
            super.onDetachedFromWindow();
            ((ExoTextureLayout) owner).surfaceDetached = true;
        }
    }


}
