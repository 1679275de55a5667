package combiner;

import java.util.ArrayList;
import java.util.List;

/**
 * The video combiner's render targets, one per input it mixes, up to the combiner's capacity.
 */
public final class CombinerList {
    public final int capacity;
    public final List<Object> items = new ArrayList<>();

    public CombinerList(int capacity) {
        this.capacity = capacity;
    }

}
