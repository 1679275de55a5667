package app.callback;

/**
 * 此类 HttpResponse 参数代表返回的 data 里面内容
 */

public class RequestCallback<T extends HttpResponse> {

    /**
     * 请求成功
     *
     * @param result data 内容
     */
    public void onSuccess(int code, T result, String message) {
    }

    /**
     * 请求出错
     *
     * @param error 错误描述
     */
    public void onError(int code, String error, String message) {
    }

    /**
     * 代表请求完成了，会在 {@link #onSuccess(int, HttpResponse, String)} 与 {@link #onError(int, String, String)} 之后调用
     */
    public void onFinish() {
    }

    /**
     * 代表请求取消
     */
    public void onCancel() {
    }

}
