/*
 * A Runnable whose run is empty, usable wherever a task must be supplied.
 */
package tracker;

public final class PlaceholderTask implements Runnable {

    @Override
    public final void run() {
        //	nothing
    }

}
