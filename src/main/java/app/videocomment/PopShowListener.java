/*
 * Makes a VideoCommentListPopView visible as soon as its show animation starts and reports that
 * change to VdsAgent. It overrides nothing for the end of the animation.
 */
package app.videocomment;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.gartalor.ui.video.commnet.VideoCommentListPopView;

import app.video.detail.AnimationEndListener;

import org.jetbrains.annotations.Nullable;

public final class PopShowListener extends AnimationEndListener {

	public final VideoCommentListPopView view;

	public PopShowListener(VideoCommentListPopView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(@Nullable Animation animation) {
		this.view.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(this.view, View.VISIBLE);
	}
}
