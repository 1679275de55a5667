package com.mm.recorduisdk.base.cement;

/**
 * The plain {@link CementAdapter}: rows are whatever items it is given.
 */
public class CementAdapter2 extends CementAdapter {

    /** Passed by callers that empty and refill the list to {@link #replaceAll}. */
    public boolean keepScroll;
}
