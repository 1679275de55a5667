package control;

/**
 * An input whose queued frames can be dropped.
 */
public interface InputFlushable {
    void flush();
}
