/*
 * Declares paused, started and finished callbacks, each receiving a RangeItem.
 */
package app.listener;

/**
 * 回调状态
 */
public interface StateCallback {

    void onPaused(RangeItem rangeItem);
    void onStarted(RangeItem rangeItem);

    void onFinished(RangeItem rangeItem);
}
