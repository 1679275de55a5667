package util;

import combiner.CombinerList;

/**
 * The custom-video combiner: created on the engine's GL thread and freed there, it holds the list
 * of render targets (at most the given number of inputs).
 */
public final class SimpleCounter {
    public final Object list;

    public SimpleCounter(int maxInputs) {
        this.list = new CombinerList(maxInputs);
    }
}
