/*
 * Plays video through a MediaPlayer that this TextureView owns, drawing frames onto a Surface
 * built from the view's SurfaceTexture. initPlayer, setDataSource or setRawSource create or reset
 * the player, prepare or prepareAsync come next, then start; most wrappers do nothing while the
 * player is null, so player listeners must be set after initPlayer. The texture callbacks create
 * and release mSurface and hand it to the player, and start hands it over again. Size changes go
 * through scaleVideoSize, which applies a ScaleManager matrix for mScalableType and tells the
 * scale listener when the video is not 4:3.
 */
package com.galravan.photonim.imbase.view.videoview;

import app.log.TagLogger;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class VideoView extends TextureView implements TextureView.SurfaceTextureListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {
	public interface OnVideoScaleListener {
		void onVideoScale();
	}

	public interface VideoStateListener {
		void onStart();

		void onPause();

		void onRelease();
	}

	public interface VideoViewListener {
		void onMediaError(int errorType);

		void onSurfaceAvailable();

		void onSurfaceDestoryed();
	};

	private OnVideoScaleListener scaleListener;
	private VideoStateListener stateListener;

	public VideoView(Context context) {
		this(context, null);
        setSurfaceTextureListener(this);
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
        setSurfaceTextureListener(this);
	}

	/**
	 * The other constructors chain here, so the view always listens to its own SurfaceTexture
	 * whichever constructor inflates it.
	 */
	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSurfaceTextureListener(this);
	}

	/**
	 * Mode passed to ScaleManager.getScaleMatrix; setScalableType changes it and reapplies the
	 * transform.
	 */
	protected int mScalableType = 4;

	private VideoViewListener mListener;

	protected MediaPlayer mMediaPlayer;
	private Surface mSurface;


	/**
	 * Applies the scale matrix; returns true when the video is not 4:3.
	 */
	private boolean scaleVideoSize(int videoWidth, int videoHeight) {

		// A zero size means there is no frame size yet; returning here also keeps the ratio check
		// below from dividing by zero.
		if (videoWidth == 0 || videoHeight == 0) {
            return false;
        }
		Size viewSize = new Size(getWidth(), getHeight());
		Size videoSize = new Size(videoWidth, videoHeight);
		ScaleManager scaleManager = new ScaleManager(viewSize, videoSize);
		Matrix matrix = scaleManager.getScaleMatrix(mScalableType);
		// A null matrix leaves the previous transform in place.
		if (matrix != null) {
			setTransform(matrix);
		}
		// Exact float comparison: 640x480 gives 1.3333334f and returns false, while 1920x1080
		// gives 1.7777778f and returns true, as does a near-4:3 size such as 642x480.
		if(1.3333334F != (float)videoWidth / videoHeight){
			return true;
		}else {
			return false;
		}
	}

	public int getCurrentPosition() {
		// Any throwable from the player is swallowed and reported as position 0.
		try {
			// This reports the position while playing or paused.
			if (mMediaPlayer != null) {
                return mMediaPlayer.getCurrentPosition();
            }
		} catch (Throwable e) {
		}
		return 0;
	}

	public int getDuration() {
		if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
		return 0;
	}

	public int getVideoHeight() {
		return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoHeight();
	}

	public int getVideoWidth() {
		return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoWidth();
	}

	/**
	 * An existing player is reset back to idle so that a new data source can be set on it, and
	 * only a newly created player gets this view as its size listener.
	 */
	public void initPlayer() {
        setSurfaceTextureListener(this);
		if(mMediaPlayer == null){
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnVideoSizeChangedListener(this);
        }
		else
            mMediaPlayer.reset();
	}

	/**
	 * Other methods use this as a guard, so a null player or a bad player state counts as not
	 * playing.
	 */
	public boolean isPlaying() {
		if(mMediaPlayer == null){
			return false;
		}
		try{
			return mMediaPlayer.isPlaying();
		}
		catch (IllegalStateException e){
			TagLogger.getInstance().logError(e);
			return false;
		}
	}

	public void muteVoice(boolean mute)
	{
		if(mMediaPlayer==null)
		{
			return;
		}
		if(mute)
		{
			mMediaPlayer.setVolume(0,0);
		}
		else{
			// Unmuting always sets 0.9 on both channels, not the volume last given to setVolume.
			mMediaPlayer.setVolume(0.9f,0.9f);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (mListener != null) {
			mListener.onMediaError(what);
		}
		return false;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width,
										  int height) {
		// A new Surface is made each time the texture appears; if no player exists yet, start
		// attaches it later.
		mSurface = new Surface(surfaceTexture);
		if (mListener != null) {
			mListener.onSurfaceAvailable();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.setSurface(mSurface);
		}

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		if (mListener != null) {
			mListener.onSurfaceDestoryed();
		}
		if (mSurface != null) {
			mSurface.release();
			mSurface = null;
		}
		// Returning false means TextureView will not release the texture itself, so it is released
		// here.
		surfaceTexture.release();
		return false;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	/**
	 * 关联到的播放器尺寸发生变化
	 */
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// The listener is only told when the new size is not exactly 4:3.
		if(scaleVideoSize(width, height)){
			if (scaleListener != null) {
				scaleListener.onVideoScale();
			}
		}
	}

	public void pause() {
		try {
			if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
			// onPause is reported even when there is no player.
			if(stateListener != null){
				stateListener.onPause();
			}
		}
		catch (IllegalStateException e){
			TagLogger.getInstance().logError(e);
		}
	}

	/**
	 * This blocks until prepared; with no player, neither the listener nor prepare is called.
	 */
	public void prepare(MediaPlayer.OnPreparedListener listener)
			throws IOException, IllegalStateException {
		if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(listener);
            mMediaPlayer.prepare();
        }

	}

	public void prepareAsync(MediaPlayer.OnPreparedListener listener)
			throws IllegalStateException {
		if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(listener);
            mMediaPlayer.prepareAsync();
        }

	}

	/**
	 * onRelease fires only once the player has been released; if any step throws, the error is
	 * logged and mMediaPlayer may stay non-null.
	 */
	public void release() {
		if (mMediaPlayer != null) {
			try{
				if (isPlaying()) {
					stop();
				}
				mMediaPlayer.reset();
				mMediaPlayer.release();
				mMediaPlayer = null;
				if(stateListener != null){
					stateListener.onRelease();
				}
			}
			catch (Exception e){
				TagLogger.getInstance().logError(e);
			}
		}
	}

	/**
	 * Unlike release, the player object is kept so that initPlayer can reuse it.
	 */
	public void reset() {
		if (mMediaPlayer != null) {
			if (isPlaying()) {
                stop();
            }
			try {
				mMediaPlayer.reset();
			} catch (IllegalStateException e) {
				TagLogger.getInstance().logError(e);
			}
		}
	}

	public void seekTo(int msec) {
		// Seeks only happen while playing, so a seek on a paused or prepared player is dropped; a
		// null player fails the isPlaying check first.
		if (isPlaying()) {
            mMediaPlayer.seekTo(msec);
        }

	}

	public void setDataSource(String path) throws IOException,
			IllegalStateException {
		// The player must be prepared after this before start.
		initPlayer();
		mMediaPlayer.setDataSource(path);
	}

	public void setLooping(boolean looping) {
		if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }

	}

	public void setOnBufferingUpdateListener(
			MediaPlayer.OnBufferingUpdateListener listener) {
		if (mMediaPlayer != null) {
            mMediaPlayer.setOnBufferingUpdateListener(listener);
        }

	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(listener);
        }

	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		if (mMediaPlayer != null) {
            mMediaPlayer.setOnErrorListener(listener);
        }

	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		if (mMediaPlayer != null) {
            mMediaPlayer.setOnInfoListener(listener);
        }

	}
	
	public void setOnVideoScaleListener(OnVideoScaleListener listener){
		scaleListener = listener;
	}

	public void setRawSource(Uri videoUrl) {
		try{
			initPlayer();
			// An IOException is logged and reported to the video listener; the player stays idle
			// with no source.
			mMediaPlayer.setDataSource(getContext(), videoUrl);
		}
		catch (IOException e){
			TagLogger.getInstance().logError(e);
			onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		}
	}

	/**
	 * With no player both sizes are 0, so only the stored mode changes.
	 */
	public void setScalableType(int scalableType) {
		mScalableType = scalableType;
		scaleVideoSize(getVideoWidth(), getVideoHeight());
	}

	public void setStateListener(VideoStateListener listener){
		stateListener = listener;
	}

	public void setVideoListener(VideoViewListener listener) {
		mListener = listener;
	}

	public void setVolume(float leftVolume, float rightVolume) {
		if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }

	}

	public void setWakeMode(Context context, int mode) {
		if (mMediaPlayer != null) {
            mMediaPlayer.setWakeMode(context, mode);
        }

	}

	public void start(){
		if (mMediaPlayer != null) {
			try{
				// The surface is set again here in case it became available after the player was
				// created.
				if(mSurface != null){
					mMediaPlayer.setSurface(mSurface);
				}
				mMediaPlayer.start();
				if(stateListener != null){
					stateListener.onStart();
				}
			}
			catch (IllegalStateException e){
				TagLogger.getInstance().logError(e);
			}
		}
	}

	/**
	 * A stop in an invalid state is logged, not thrown.
	 */
	public void stop() {
		try{
			if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
		}
		catch (IllegalStateException e){
			TagLogger.getInstance().logError(e);
		}

	}



}
