/*
 * Callback contract whose implementations put their work in execute.
 */
package app.monitor;

public interface Task {

    public void execute();


}
