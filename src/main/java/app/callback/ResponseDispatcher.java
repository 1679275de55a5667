/*
 * Hands a Response to the request's callback when run. A null response, or any code other than 200
 * or 0, goes to onError. Codes 200 and 0 go to onSuccess. onFinish then follows in every case.
 * Each callback call is skipped while request.callback is null.
 */
package app.callback;

public final class ResponseDispatcher implements Runnable {

    public final AppHolder request;
    public final Response response;

    public ResponseDispatcher(AppHolder request, Response response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public final void run() {
        AppHolder request = this.request;
        Response response = this.response;
        // A null response still reaches onError, with code -1, so the callback's finish sequence
        // runs.
        if (response == null) {
            RequestCallback callback = request.callback;
            if (callback != null) {
                callback.onError(-1, "未知错误", "未知错误");
            }
        } else {
            int code = response.code;
            //200 或 0 -> 请求成功
            if (code == 200 || code == 0) {
                // Unchecked cast: data must be null or an HttpResponse, or a ClassCastException is
                // thrown before any callback.
                HttpResponse data = (HttpResponse) response.data;
                String string = response.message;
                RequestCallback callback = request.callback;
                if (callback != null) {
                    callback.onSuccess(code, data, string);
                }
            } else {
                String string = response.error;
                String string2 = response.message;
                RequestCallback callback = request.callback;
                if (callback != null) {
                    callback.onError(code, string, string2);
                }
            }
        }

        // Placed after both branches so onFinish always comes after onSuccess or onError.
        RequestCallback callback = request.callback;
        if (callback != null) {
            callback.onFinish();
        }
    }
}
