/*
 * Animation listener for hiding a VideoCommentListPopView. The view stays visible while the
 * animation plays, then becomes GONE at the end, and the view's dismiss callback runs if one is
 * set.
 */
package app.videocomment;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.gartalor.ui.video.commnet.VideoCommentListPopView;

import app.video.detail.AnimationEndListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class PopHideListener extends AnimationEndListener {

	public final VideoCommentListPopView view;

	public PopHideListener(VideoCommentListPopView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(@Nullable Animation animation) {
		this.view.setVisibility(View.GONE);
		// Each visibility change is reported to VdsAgent right after it is made.
		VdsAgent.onSetViewVisibility(this.view, View.GONE);
		Function0<Unit> onDismissListener = this.view.getOnDismissListener();
		if (onDismissListener != null) {
			onDismissListener.invoke();
		}
	}

	@Override
	public void onAnimationStart(@Nullable Animation animation) {
		// Forced visible at start so the hide animation is seen.
		this.view.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(this.view, View.VISIBLE);
	}
}
