// Stand-in for the edit filter chain of the media SDK (which neither the project nor a registry
// holds): its group is the render chain; setGroup puts the effect group at its head (once), and
// addFilter appends a filter at its end. It does not draw.
package chain;

import filtergroup.RenderChain;
import project.android.imageprocessing.filter.BasicFilter;

public class FilterChain {
    public final int mode;
    public BasicFilter group = new RenderChain();
    public BasicFilter head;

    public FilterChain(int mode) {
        this.mode = mode;
    }

    public void setGroup(BasicFilter filter) {
        if (filter != null && head == null) {
            head = filter;
            ((RenderChain) group).addFirst(filter);
        }
    }

    public void addFilter(BasicFilter filter) {
        if (filter != null) {
            ((RenderChain) group).add(filter);
        }
    }
}
