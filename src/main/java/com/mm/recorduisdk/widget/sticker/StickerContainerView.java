/*
 * Keeps stickerViews in the same order as the children's drawing order, so the last entry is the
 * topmost sticker, and hit tests scan from the end. A gesture starts only on ACTION_DOWN over a
 * visible sticker, which sets currentStickerView, records the down point and posts
 * longPressRunnable. Moving past touchSlop turns the gesture into a drag, which cancels the long
 * press and moves the sticker through moveSticker. On release, a gesture that neither dragged nor
 * long-pressed counts as a tap. Positions from callers and visibleRect are screen coordinates,
 * converted with getLocationOnScreen.
 */
package com.mm.recorduisdk.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

import entity.StickerEntity;

/**
 * Holds the stickers over the preview. A touch on a sticker brings it to the front, a drag moves
 * it, a tap selects it and reports a click, and a touch held in place reports a long press.
 * Stickers are kept inside visibleRect, the preview's screen rectangle, when one is set.
 */
public class StickerContainerView extends FrameLayout {

    public final ArrayList<StickerView> stickerViews = new ArrayList<>();
    /**
     * The sticker the current or last gesture acted on, or the one placed most recently; it is not
     * cleared when the touch ends.
     */
    public StickerView currentStickerView;
    public StickerListener stickerListener;
    public StickerActionListener actionListener;
    public Rect visibleRect;

    /**
     * lastX and lastY follow every move to give drag deltas, while downX and downY stay at the
     * down point for the slop test.
     */
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;
    public boolean dragging;
    public boolean longPressed;
    public final int touchSlop;
    /**
     * Posted on each sticker down and removed when a drag starts or the finger lifts; if it runs
     * first, longPressed suppresses the tap that would otherwise follow.
     */
    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (actionListener != null) {
                actionListener.onStickerLongPress();
            }
        }
    };

    public StickerContainerView(Context context) {
        this(context, null);
    }

    public StickerContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public StickerView addSticker(Bitmap bitmap, StickerEntity entity, int colorIndex, int x, int y) {
        StickerView view = new StickerView(getContext(), bitmap, entity);
        view.textColorIndex = colorIndex;
        return place(view, x, y);
    }

    public StickerView addTextSticker(Bitmap bitmap, String text, int colorIndex, int x, int y) {
        StickerView view = new StickerView(getContext(), bitmap, null);
        view.textContent = text;
        view.textColorIndex = colorIndex;
        return place(view, x, y);
    }

    /** x and y are screen positions; they are taken into this view's own coordinates. */
    public StickerView place(StickerView view, int x, int y) {
        int[] origin = new int[2];
        // Example: with this view at screen (0, 200), a sticker asked for at (100, 500) lands at
        // (100, 300) here.
        getLocationOnScreen(origin);
        addView(view);
        view.setX(x - origin[0]);
        view.setY(y - origin[1]);
        stickerViews.add(view);
        currentStickerView = view;
        return view;
    }

    public StickerView findStickerAt(float x, float y) {
        // Scanning from the end returns the topmost of overlapping stickers. Bounds include the
        // left and top edges but not the right and bottom.
        for (int i = stickerViews.size() - 1; i >= 0; i--) {
            StickerView view = stickerViews.get(i);
            if (view.getVisibility() == VISIBLE && x >= view.getX() && x < view.getX() + view.getWidth()
                    && y >= view.getY() && y < view.getY() + view.getHeight()) {
                return view;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                StickerView hit = findStickerAt(x, y);
                if (hit == null) {
                    // Returning false on ACTION_DOWN over empty space means the rest of that
                    // gesture is not delivered to this view.
                    return false;
                }
                currentStickerView = hit;
                hit.bringToFront();
                // Moving the hit sticker to the end of the list keeps the list in the order
                // bringToFront gave the children.
                stickerViews.remove(hit);
                stickerViews.add(hit);
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                longPressed = false;
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                if (actionListener != null) {
                    actionListener.onStickerTouchDown();
                }
                if (stickerListener != null) {
                    stickerListener.onStickerSelected();
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (currentStickerView == null) {
                    return false;
                }
                // Example: with touchSlop 8, a move of 10 px on either axis starts the drag.
                // Movement inside the slop is never applied, because lastX and lastY advance on
                // every move.
                if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    dragging = true;
                    removeCallbacks(longPressRunnable);
                }
                if (dragging) {
                    moveSticker(currentStickerView, x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                removeCallbacks(longPressRunnable);
                if (currentStickerView == null) {
                    return false;
                }
                if (actionListener != null) {
                    actionListener.onStickerTouchUp();
                    // A tap needs ACTION_UP, so a cancelled gesture is never reported as a
                    // selection or a click.
                    if (!dragging && !longPressed && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        actionListener.onStickerSelected(currentStickerView);
                    }
                }
                if (stickerListener != null) {
                    if (dragging) {
                        stickerListener.onDragEnd();
                    } else if (!longPressed && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        stickerListener.onStickerClicked(currentStickerView);
                    }
                }
                dragging = false;
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** Redraws every sticker after one of them changed (selection, text). */
    public void refresh() {
        for (StickerView view : stickerViews) {
            view.invalidate();
        }
        invalidate();
    }

    /** Moves the sticker by dx, dy, keeping its centre inside visibleRect when one is set. */
    public void moveSticker(StickerView view, float dx, float dy) {
        float newX = view.getX() + dx;
        float newY = view.getY() + dy;
        if (visibleRect != null) {
            int[] origin = new int[2];
            getLocationOnScreen(origin);
            // visibleRect is in screen coordinates, so the new centre is clamped in screen space
            // and then converted back. Example: origin (0, 200), width 100, a visibleRect 0..1080
            // wide and newX -80 give a centre of -30, clamped to 0, so newX becomes -50 and up to
            // half the sticker may stick out.
            float cx = Math.max(visibleRect.left, Math.min(visibleRect.right, origin[0] + newX + view.getWidth() / 2f));
            float cy = Math.max(visibleRect.top, Math.min(visibleRect.bottom, origin[1] + newY + view.getHeight() / 2f));
            newX = cx - origin[0] - view.getWidth() / 2f;
            newY = cy - origin[1] - view.getHeight() / 2f;
        }
        view.setX(newX);
        view.setY(newY);
    }

    /**
     * The touch handler calls onStickerSelected on every sticker down, onStickerClicked on a tap
     * and onDragEnd after a drag.
     */
    public interface StickerListener {
        void onDragEnd();

        void onStickerSelected();

        void onStickerClicked(StickerView stickerView);

        void onStickerRemoved(StickerView stickerView);

        void onStickerHidden();

        void onReset();
    }

    /**
     * The touch handler calls down and up for each handled gesture, onStickerSelected on a tap,
     * and onStickerLongPress from the delayed runnable.
     */
    public interface StickerActionListener {
        void onStickerTouchDown();

        void onStickerTouchUp();

        void onStickerSelected(StickerView stickerView);

        void onStickerLongPress();

        void onStickerCleared();

        void onStickerRemoved(StickerView stickerView);
    }
}
