package transition;

import item.Item;
import view.ViewState;

/**
 * Told when a transition of an item from one view state to another starts, runs, finishes or is cancelled.
 */
public interface TransitionListener {
    void onStart();

    void onTransition(Item item, ViewState from, ViewState to);

    void onFinish();

    void onCancel();
}
