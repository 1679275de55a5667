/*
 * Node whose count, event handler and string form each throw a NullPointerException on any call,
 * because each one executes throw null.
 */
package app.stub;

import nodes.AbstractNode;

import nodes.CountedNode;

import nodes.NodeEvent;

public final class PlaceholderNode extends AbstractNode implements CountedNode {
    @Override
    public final int getCount() {
        throw null;
    }

    @Override
    public final void onEvent(NodeEvent event) {
        throw null;
    }

    @Override
    public final String toString() {
        throw null;
    }
}
