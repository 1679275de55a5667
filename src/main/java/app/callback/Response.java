/*
 * A code of -1 makes ResponseDispatcher treat the response as an error.
 */
package app.callback;

public final class Response<T> {
    public int code = -1;
    public String error = "未知错误";
    public String message;
    public T data;
}
