/*
 * Wraps another RecyclerView adapter, forwarding item count, ids, view types, view creation,
 * binding and lifecycle callbacks to it, and adds an entrance animation when an item is bound.
 * Subclasses supply the animators for an item view through createAnimators. onBindViewHolder lets
 * the wrapped adapter bind first. It then either runs those animators or resets the view's
 * transform, so a recycled view does not keep a half-finished state. The lastPosition field is
 * shared across binds: with animateOnlyOnce set, only positions past the highest one animated so
 * far get animated, so scrolling back does not replay the animation.
 */
package app.animation2;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import list.ItemListAdapter;

import java.lang.ref.WeakReference;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Adapter wrapper that animates items as they are bound.
 */
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The wrapped adapter that does the real data work; each overridden callback below passes
     * through to it.
     */
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> delegate;
    
    // Constants and mutable state
    public final int duration = 250;
    /**
     * Applied to every animator returned by createAnimators, alongside the fixed 250 ms duration.
     */
    public final LinearInterpolator interpolator = new LinearInterpolator();
    /**
     * Highest adapter position animated so far; starting at -1 lets position 0 animate on its
     * first bind.
     */
    public int lastPosition = -1;
    /**
     * Fixed at true, so binding takes the first branch of the check in onBindViewHolder, which
     * compares positions against lastPosition.
     */
    public final boolean animateOnlyOnce = true;

    /**
     * The cast through the raw Adapter type lets an ItemListAdapter be stored in the generically
     * typed delegate field; nothing is checked here.
     */
    public AnimationAdapter(ItemListAdapter adapter) {
        this.delegate = (RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter) adapter;
    }

    /**
     * Creates the {@link Animator}s to use for the provided {@link View}.
     *
     * @param view the item view to animate
     * @return the animators to use
     */
    public abstract Animator[] createAnimators(View view);

    @Override
    public final int getItemCount() {
        return delegate.getItemCount();
    }

    @Override
    public final long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    /**
     * Both the base class and the delegate receive the attach callback, so the delegate can keep
     * its own reference to the RecyclerView.
     */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        delegate.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The delegate binds first so the animators start on a view that already shows this
        // position's content.
        delegate.onBindViewHolder(holder, position);

        // The holder's current adapter position is used rather than the position argument. For
        // example, after positions 0 to 5 have animated, lastPosition is 5. Rebinding position 3
        // while scrolling back gives 3 > 5, which is false, so the view is reset instead of
        // animated.
        int adapterPosition = holder.getAdapterPosition();
        boolean shouldAnimate = false;

        if (animateOnlyOnce) {
            if (adapterPosition > lastPosition) {
                shouldAnimate = true;
            }
        } else {
            shouldAnimate = true;
        }

        if (shouldAnimate) {
            Animator[] animators = createAnimators(holder.itemView);

            for (int i = 0; i < animators.length; i++) {
                Animator anim = animators[i];
                // Each animator gets the 250 ms duration before it starts.
                anim.setDuration(duration).start();
                anim.setInterpolator(interpolator);
            }
            
            // Recording this position makes later binds at this or any lower position skip the
            // animation.
            lastPosition = adapterPosition;
        } else {
            // Reset the view state if animation is not needed (e.g., recycled view)
            View itemView = holder.itemView;
            // Resets every property a subclass animator might have changed, since a recycled view
            // can still hold an animated start value such as alpha 0 or a translation.
            itemView.setAlpha(1.0f);
            itemView.setScaleY(1.0f);
            itemView.setScaleX(1.0f);
            itemView.setTranslationY(0.0f);
            itemView.setTranslationX(0.0f);
            itemView.setRotation(0.0f);
            itemView.setRotationY(0.0f);
            itemView.setRotationX(0.0f);
            
            int measuredHeight = itemView.getMeasuredHeight();
            // The pivot goes back to the view's centre using integer division; for example, a
            // measured height of 101 gives a pivot of 50.
            itemView.setPivotY(measuredHeight / 2);
            
            int measuredWidth = itemView.getMeasuredWidth();
            itemView.setPivotX(measuredWidth / 2);
            
            // Clears the interpolator on the view's compat property animator.
            ViewPropertyAnimatorCompat viewCompatInfo = ViewCompat.animate(itemView);
            viewCompatInfo.setInterpolator(null);
            
            WeakReference<View> weakRef = new WeakReference<>(itemView);
            View view = weakRef.get();
            if (view != null) {
                // Resets the start delay on the view's own property animator to zero.
                ViewPropertyAnimator animator = view.animate();
                animator.setStartDelay(0L);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        delegate.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        delegate.onViewAttachedToWindow(holder);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        delegate.onViewDetachedFromWindow(holder);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The delegate is notified before super
        delegate.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    /**
     * The observer is registered both here and on the delegate, so change notifications from the
     * delegate reach the RecyclerView directly.
     */
    @Override
    public final void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        delegate.registerAdapterDataObserver(observer);
    }

    @Override
    public final void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Unregisters from both places, mirroring registerAdapterDataObserver.
        super.unregisterAdapterDataObserver(observer);
        delegate.unregisterAdapterDataObserver(observer);
    }
}
