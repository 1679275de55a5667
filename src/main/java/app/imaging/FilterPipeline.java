/*
 * Wires a texture input through an optional preFilter into a list of filters, and registers that
 * input with a RenderPipeline that draws them. start() creates the renderer, asks the subclass for
 * an input through createInput, attaches the chain and starts rendering. setInput later swaps the
 * input, keeping one earlier input alive until the next swap or destroy(). Filters added before
 * start() are only listed; they are attached when start() or setInput runs attachFilters.
 */
package app.imaging;

import app.geometry.Size2;

import project.android.imageprocessing.filter.b;
import project.android.imageprocessing.input.a_2;

import render.RenderPipeline;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class FilterPipeline {
    public RenderPipeline renderer;
    public b preFilter;
    public a_2 input;
    /**
     * Holds the input replaced by the last setInput call; it is destroyed on the following swap or
     * in destroy().
     */
    public a_2 previousInput;
    public b postFilter;
    public final ArrayList filters;
    public final LinkedList queuedTasks;
    public final LinkedList postTasks;
    public final app.recycle.FilterRecycler recycler = new app.recycle.FilterRecycler();

    public FilterPipeline() {
        this.input = null;
        this.previousInput = null;
        this.postFilter = null;
        this.filters = new ArrayList();
        this.queuedTasks = new LinkedList();
        this.postTasks = new LinkedList();
    }

    /**
     * Each call builds a fresh RenderPipeline. If createInput leaves input null, the renderer is
     * still made, but nothing is added to it or started.
     */
    public final void start() {
        this.renderer = new RenderPipeline();
        createInput();
        this.renderer.viewportX = 0;
        this.renderer.viewportY = 0;
        if (this.input != null) {
            if (this.preFilter != null) {
                this.input.addTarget(this.preFilter);
                attachFilters(this.preFilter);
            } else {
                attachFilters(this.input);
            }
            this.renderer.addInput(this.input);
            this.renderer.startRendering();
        }
    }

    /**
     * Needs start() to have run first, because renderer is used without a null check once an input
     * exists.
     */
    public final void setInput(a_2 textureInput) {
        if (this.input != null) {
            this.input.clearTarget();
            this.renderer.removeInput(this.input);
            // Example: swapping A to B sets previousInput to A; swapping B to C then destroys A
            // and keeps B. An input equal to the current or the incoming one is not destroyed
            // here.
            if (this.previousInput != null && this.previousInput != this.input && this.previousInput != textureInput) {
                this.previousInput.destroy();
            }
            this.previousInput = this.input;
        }
        this.input = textureInput;
        this.renderer.addInput(textureInput);
        if (this.preFilter != null) {
            this.input.addTarget(this.preFilter);
            attachFilters(this.preFilter);
        } else {
            attachFilters(this.input);
        }
        // Only this path connects postFilter; start() does not.
        if (this.postFilter != null) {
            this.input.addTarget(this.postFilter);
        }
    }

    public void refresh() {
        if (this.renderer != null) {
            this.renderer.requestRender();
        }
    }

    /**
     * Duplicates are ignored. Before start(), the filter is only listed.
     */
    public final void addFilter(b basicFilter) {
        if (this.filters.contains(basicFilter)) {
            return;
        }
        this.filters.add(basicFilter);
        if (this.preFilter != null) {
            this.preFilter.addTarget(basicFilter);
        } else if (this.input != null) {
            this.input.addTarget(basicFilter);
        }
    }

    public final void attachFilters(a_2 textureInput) {
        if (textureInput != null) {
            Iterator it = this.filters.iterator();
            while (it.hasNext()) {
                textureInput.addTarget((b) it.next());
            }
        }
    }

    public final void removeFilter(b basicFilter) {
        if (this.filters != null) {
            this.filters.remove(basicFilter);
        }
        if (this.preFilter != null) {
            this.preFilter.removeTarget(basicFilter);
        } else if (this.input != null) {
            this.input.removeTarget(basicFilter);
        }
    }

    /**
     * postFilter is only dropped, not destroyed, and the current input is left to the subclasses.
     */
    public void destroy() {
        if (this.renderer != null) {
            this.renderer.release();
            this.renderer = null;
        }
        if (this.preFilter != null) {
            this.preFilter.destroy();
            this.preFilter = null;
        }
        if (this.postFilter != null) {
            this.postFilter = null;
        }
        if (this.previousInput != null) {
            this.previousInput.destroy();
            this.previousInput = null;
        }
        this.recycler.destroyAll();
        this.filters.clear();
        if (this.queuedTasks != null) {
            this.queuedTasks.clear();
        }
        if (this.postTasks != null) {
            this.postTasks.clear();
        }
    }

    public void createInput() {
        throw null;
    }

    public void setRenderSize(Size2 size2) {
        throw null;
    }

    /**
     * Holds the list's lock until the list is empty, so tasks queued from inside a run call are
     * also run in this pass.
     */
    public static void drainQueue(LinkedList linkedList) {
        synchronized (linkedList) {
            while (!linkedList.isEmpty()) {
                ((Runnable) linkedList.poll()).run();
            }
        }
    }
}
