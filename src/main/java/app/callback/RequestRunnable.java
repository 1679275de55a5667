/*
 * Runs the held AppHolder's execute on whichever thread runs this Runnable.
 */
package app.callback;

public final class RequestRunnable implements Runnable {

    public final AppHolder request;

    public RequestRunnable(AppHolder request) {
        this.request = request;
    }

    @Override
    public final void run() {
        request.execute();
    }

}
