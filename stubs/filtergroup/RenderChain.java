// Stand-in for the edit render chain of the media SDK (its GL filter chain, which neither the project
// nor a registry holds): filters run one into the next, the first takes the chain's input and the
// last hands on to the chain (timedTextures: those among them fed a time stamp); filters taken out wait in pendingRemoved to be released. It does not draw.
package filtergroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.filter.BasicFilter;

public class RenderChain extends BasicFilter {
    public final List<BasicFilter> filters = new CopyOnWriteArrayList<>();
    public final List<BasicFilter> initialFilters = new ArrayList<>();
    public final List<BasicFilter> terminalFilters = new ArrayList<>();
    public final CopyOnWriteArrayList<BasicFilter> pendingRemoved = new CopyOnWriteArrayList<>();
    /** The chain's filters that take a time stamp with each texture. */
    public final ArrayList<BasicFilter> timedTextures = new ArrayList<>();

    /** Puts the filter at the head of the chain. */
    public synchronized void addFirst(BasicFilter filter) {
        if (filters.isEmpty()) {
            add(filter);
            return;
        }
        BasicFilter first = filters.get(0);
        filter.addTarget(first);
        initialFilters.remove(first);
        initialFilters.add(filter);
        filters.add(0, filter);
    }

    /** Puts the filter at the end of the chain; it hands its output on to the chain. */
    public synchronized void add(BasicFilter filter) {
        if (filters.contains(filter)) {
            return;
        }
        if (filters.isEmpty()) {
            initialFilters.add(filter);
        } else {
            BasicFilter last = filters.get(filters.size() - 1);
            last.removeTarget(this);
            last.addTarget(filter);
            terminalFilters.remove(last);
        }
        filters.add(filter);
        terminalFilters.add(filter);
        filter.addTarget(this);
    }

    public void registerInitialFilter(BasicFilter filter) {
        initialFilters.add(filter);
    }

    public void removeInitialFilter(BasicFilter filter) {
        initialFilters.remove(filter);
    }

    public void registerTerminalFilter(BasicFilter filter) {
        terminalFilters.add(filter);
    }

    public void removeTerminalFilter(BasicFilter filter) {
        terminalFilters.remove(filter);
    }

    public void removeFilter(BasicFilter filter) {
        initialFilters.remove(filter);
        terminalFilters.remove(filter);
    }
}
