/*
 * Single-method check handed each GotoRequest, answering with a boolean.
 */
package bellanix;

/**
 * goto前置判断器
 */
public interface GotoInterceptor {

    boolean accept(GotoRequest request);
}
