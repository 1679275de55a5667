/*
 * Video page of the media preview: the superclass's still frame is shown, and a MediaPlayerView
 * plays the clip on demand. The constructor adds the player view hidden; unregisterPlayer connects
 * it and the inner listener to Q1, and releasePlayer undoes that. startPlayback shows the progress
 * bar and prepares the clip asynchronously; onPrepare swaps the still frame for the player, while
 * completion, failure and releasePlayer call resetState to swap back. The playing flag, set by
 * startPlayback and cleared by resetState, decides whether a tap pauses or resumes, or starts from
 * scratch.
 */
package preview;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.datastore.preferences.protobuf.c1_2;

import app.preview.MediaPlayerAdapter;
import app.preview.MediaViewAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.MediaPlayerView;

import java.io.IOException;

import media.callback.ActionListener;

/**
 * @comment 预览视频
 */
public final class VideoPreviewHolder extends PreviewPageHolder {

    public final ImageView playButton;

    /**
     * Typed as View but built as a MediaPlayerView in the constructor; releasePlayer and
     * startPlayback cast it back.
     */
    public final View mediaPlayerView;
    public final ProgressBar progressBar;

    /**
     * One listener object per holder, so releasePlayer's removeListener drops the same object that
     * unregisterPlayer added.
     */
    public final VideoPlayerListener playerListener;

    public boolean playing;

    /**
     * Gets playback events once unregisterPlayer has added it to Q1; completion and failure also
     * clear playing through resetState.
     */
    private final class VideoPlayerListener implements ActionListener {
        @Override
        public void onPrepare() {
            // We're ready to start playing the video, that is the video player should be visible now, and progress bar should not.
            progressBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(progressBar, View.GONE);
            playButton.setVisibility(View.GONE);

            // The still frame is hidden only here, so it stays on screen while the clip is
            // prepared.
            photoView.setVisibility(View.GONE);
            mediaPlayerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mediaPlayerView, View.VISIBLE);
        }

        @Override
        public void onComplete() {
            resetState();
        }

        @Override
        public void onFailure() {
            // ooops, something went wrong.. just stop the playback
            resetState();
        }
    }

    public VideoPreviewHolder(View itemView) {
        super(itemView);
        playing = false;
        playerListener = new VideoPlayerListener();
        playButton = itemView.findViewById(R.id.iv_play_video);
        progressBar = itemView.findViewById(R.id.progress);
        // The play button is hidden from the start when PictureSelectionConfig.a().Q0 is true.
        playButton.setVisibility(PictureSelectionConfig.a().Q0 ? View.GONE : View.VISIBLE);

        // An empty Q1 gets a MediaPlayerAdapter, since the play paths below return early when Q1
        // is null.
        if (PictureSelectionConfig.Q1 == null) {
            PictureSelectionConfig.Q1 = new MediaPlayerAdapter();
        }
        // A new player view per holder; it gets MATCH_PARENT FrameLayout params when it has none,
        // which adjustLayout may later shrink.
        mediaPlayerView = new MediaPlayerView(itemView.getContext());
        if (mediaPlayerView.getLayoutParams() == null) {
            mediaPlayerView.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                    )
            );
        }
        // itemView must be a ViewGroup or these casts throw. Adding at index 0 draws the player
        // beneath the later children, such as the play button and progress bar.
        if (((ViewGroup) itemView).indexOfChild(mediaPlayerView) != -1) {
            ((ViewGroup) itemView).removeView(mediaPlayerView);
        }
        ((ViewGroup) itemView).addView(mediaPlayerView, 0);
        // Hidden until onPrepare, so a freshly bound page shows only the still frame.
        mediaPlayerView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mediaPlayerView, View.GONE);
    }

    @Override
    public final void bind(LocalMedia media, int position) {
        super.bind(media, position);
        adjustLayout(media);
        // Both click handlers are replaced on every bind. With config.K1 set, a tap on the button
        // or the page toggles playback through refreshPlayState; otherwise the button calls
        // startPlayback.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (config.K1) {
                    refreshPlayState(VideoPreviewHolder.this);
                } else {
                    startPlayback();
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With K1 clear, a tap on the page outside the button goes to the callback's a()
                // instead of the player.
                if (config.K1) {
                    refreshPlayState(VideoPreviewHolder.this);
                } else {
                    if (callback != null) {
                        ((PictureSelectorPreviewFragment.f_2) callback).a();
                    }
                }
            }
        });
    }

    @Override
    public final void recycle() {

    }

    @Override
    public final void loadImage(LocalMedia media, int maxWidth, int maxHeight) {
        // Nothing is loaded when O1 is null; a size of -1 by -1 goes through O1.e without bounds,
        // and any other size passes both bounds to O1.f.
        if (PictureSelectionConfig.O1 != null) {
            String path = media.a();
            if (maxWidth == -1 && maxHeight == -1) {
                PictureSelectionConfig.O1.e(itemView.getContext(), path, photoView);

            } else {
                PictureSelectionConfig.O1.f(maxWidth, maxHeight, itemView.getContext(), photoView, path);
            }
        }
    }

    @Override
    public final void bindTapListener() {
        // Taps on the still frame go to the callback's a(); with a null callback they are ignored.
        photoView.setOnViewTapListener(() -> {
            if (callback != null) {
                ((PictureSelectorPreviewFragment.f_2) callback).a();
            }
        });
    }

    @Override
    public final void bindLongClick(final LocalMedia media) {
        photoView.setOnLongClickListener(view -> {
            if (callback != null) {
                ((PictureSelectorPreviewFragment.f_2) callback).b(media);
            }
            // Returning false reports the long press as not consumed.
            return false;
        });
    }

    @Override
    public final void unregisterPlayer() {
        // Without a Q1 nothing is attached, so playback events never reach playerListener.
        if (PictureSelectionConfig.Q1 == null) {
            return;
        }
        PictureSelectionConfig.Q1.initPlayer(mediaPlayerView);
        PictureSelectionConfig.Q1.addListener(playerListener);
    }

    @Override
    public final void releasePlayer() {
        // Releases the MediaPlayer held in V, drops its three listeners, clears V and detaches
        // playerListener. resetState runs even when Q1 is null, so the page always returns to the
        // still frame.
        if (PictureSelectionConfig.Q1 != null) {
            MediaPlayerView playerView = (MediaPlayerView) mediaPlayerView;
            MediaPlayer player = playerView.V;
            if (player != null) {
                player.release();
                playerView.V.setOnPreparedListener(null);
                playerView.V.setOnCompletionListener(null);
                playerView.V.setOnErrorListener(null);
                playerView.V = null;
            }
            PictureSelectionConfig.Q1.removeListener(playerListener);
        }
        resetState();
    }

    /**
     * 调整布局
     *
     * @param media
     */
    @Override
    public final void adjustLayout(LocalMedia media) {
        super.adjustLayout(media);
        // Only when config.Q0 is false and the media is narrower than maxWidth is the player sized
        // to mediaWidth by mediaHeight and centered; for example, 720 against 1080 gives a
        // centered player 720 wide. Otherwise it keeps its current params. In the ConstraintLayout
        // case, i and l are set to PARENT_ID instead of a gravity.
        if (!config.Q0 && mediaWidth < maxWidth) {
            ViewGroup.LayoutParams layoutParams = mediaPlayerView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).width = mediaWidth;
                ((FrameLayout.LayoutParams) layoutParams).height = mediaHeight;
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
            } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).width = mediaWidth;
                ((RelativeLayout.LayoutParams) layoutParams).height = mediaHeight;
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).width = mediaWidth;
                ((LinearLayout.LayoutParams) layoutParams).height = mediaHeight;
                ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
            } else if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).width = mediaWidth;
                ((ConstraintLayout.LayoutParams) layoutParams).height = mediaHeight;
                ((ConstraintLayout.LayoutParams) layoutParams).i = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) layoutParams).l = ConstraintLayout.LayoutParams.PARENT_ID;
            }
        }
    }

    public static void refreshPlayState(VideoPreviewHolder holder) {
        // Playing and Q1.isPlaying true shows the button and pauses; playing but Q1.isPlaying
        // false hides the button and starts again; not playing calls startPlayback.
        if (holder.playing) {
            if (PictureSelectionConfig.Q1 != null && PictureSelectionConfig.Q1.isPlaying(holder.mediaPlayerView)) {
                holder.playButton.setVisibility(View.VISIBLE);
                if (PictureSelectionConfig.Q1 != null) {
                    PictureSelectionConfig.Q1.pause(holder.mediaPlayerView);
                }
            } else {
                holder.playButton.setVisibility(View.GONE);
                if (PictureSelectionConfig.Q1 != null) {
                    PictureSelectionConfig.Q1.start(holder.mediaPlayerView);
                }
            }
        } else {
            holder.startPlayback();
        }
    }

    /**
     * Undoes startPlayback's view changes and passes null to the callback's c(), where
     * startPlayback passes currentMedia.F0.
     */
    public final void resetState() {
        playing = false;
        playButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(progressBar, View.GONE);
        photoView.setVisibility(View.VISIBLE);
        mediaPlayerView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mediaPlayerView, View.GONE);
        if (callback != null) {
            ((PictureSelectorPreviewFragment.f_2) callback).c(null);
        }
    }

    public final void startPlayback() {
        if (mediaPlayerView == null) {
            throw new NullPointerException(androidx.appcompat.widget.a_2.j("VideoPlayer cannot be empty,Please implement ", MediaViewAdapter.class));
        }
        // A null Q1 returns before any view change, leaving the still frame and playing false.
        if (PictureSelectionConfig.Q1 == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
        playButton.setVisibility(View.GONE);
        ((PictureSelectorPreviewFragment.f_2) callback).c(currentMedia.F0);
        // playing is set before preparation ends, so a toggle tap during preparation goes to
        // refreshPlayState's pause-or-start branch rather than a second startPlayback.
        playing = true;
        MediaPlayerView playerView = (MediaPlayerView) mediaPlayerView;
        playerView.getMediaPlayer().setLooping(PictureSelectionConfig.a().H1);
        String path = currentMedia.a();
        try {
            // content:// paths need a context to be opened
            if (c1_2.S(path)) {
                playerView.V.setDataSource(playerView.getContext(), Uri.parse(path));
            } else {
                playerView.V.setDataSource(path);
            }
            // Returns at once; onPrepare shows the player when ready. An IOException is
            // logged and the page returns to the still frame.
            playerView.V.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            resetState();
        }
    }
}
