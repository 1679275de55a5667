package util;

import app.registry.DataSlot;

import combiner.CombinerList;

/**
 * The custom-video combiner: created on the engine's GL thread and freed there, it holds the list
 * of render targets (at most the given number of inputs) and the slot of its two filters and chain entries.
 */
public final class SimpleCounter {
    public final Object list;
    public final Object slot = new DataSlot();

    public SimpleCounter(int maxInputs) {
        this.list = new CombinerList(maxInputs);
    }
}
