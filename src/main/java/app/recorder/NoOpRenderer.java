/*
 * Implements the camera control interface with empty methods or fixed null, false or zero results,
 * so only the bitmap output base class does real work. Drawing is gated by a static flag: a caller
 * sets it, and the next drawFrame passes exactly one frame to the base class and clears it.
 */
package app.recorder;

import android.view.Surface;

import gpu.pipeline.ChannelEndpoint;
import app.audio.PlayerControl;
import app.camera.CameraControl;
import app.telemetry.PushUserInfo;
import app.telemetry.Uploader;
import media.camera.FrameData;
import filter.FilterParams;
import output.BitmapOutput;

import java.nio.ByteBuffer;

/**
 * Camera control whose calls do nothing; it only draws a frame when {@link #drawPending} is set.
 */
public final class NoOpRenderer extends BitmapOutput implements CameraControl {

	/**
	 * Static, so one flag serves every instance; whichever instance draws first after it is set
	 * clears it for all of them.
	 */
	public static boolean drawPending = false;
	@Override
	public final void drawFrame() {
		if (drawPending) {
			super.drawFrame();
			// Cleared after drawing so that a single request yields a single frame.
			drawPending = false;
		}
	}

	@Override
	public final void renderFrame() {

	}

	@Override
	public final Surface getSurface() {
		return null;
	}

	@Override
	public final void onRenderConfigChanged(ChannelEndpoint cameraEndpoint, FilterParams filterParams) {

	}

	@Override
	public final void setPath(String encoderMediaParams) {

	}

	@Override
	public final void onRelease() {

	}

	@Override
	public final boolean isReady() {
		// Always reports not ready, and getState below always returns 0.
		return false;
	}

	@Override
	public final void onStopped() {

	}

	@Override
	public final void setMuted(boolean active) {

	}

	@Override
	public final void setMediaConfig(PushUserInfo pushUserInfo) {

	}

	@Override
	public final void startRecord() {

	}

	@Override
	public final void onStopRequested() {

	}

	@Override
	public final void stopRecord() {

	}

	@Override
	public final void setCallback(PlayerControl playerControl) {

	}

	@Override
	public final void setSize(int index, int volume) {

	}

	@Override
	public final void setLogUploader(Uploader uploader) {

	}

	@Override
	public final void setOutput(int systemVolume, String music) {

	}

	@Override
	public final void updateParams(FilterParams filterParams) {

	}

	@Override
	public final int getState() {
		return 0;
	}

	@Override
	public final void onOutputData(ByteBuffer frameData) {

	}

	@Override
	public final void onFrame(FrameData frameData) {

	}

	@Override
	public final BaseRecorder getFilter() {
		return null;
	}

	@Override
	public final void start(FilterParams filterParams) {

	}

	@Override
	public final void destroy() {

	}
}
