// Stand-in for the face-verification SDK (an outside service that no registry serves): what the
// SDK asks the host about the flow a multi-flow verification is in.
package flow;

public interface FlowListener {
    /** Name of the flow running now, or null. */
    String getCurrentFlow();
}
