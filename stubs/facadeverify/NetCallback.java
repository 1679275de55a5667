// Stand-in for the face-verification SDK (an outside service that no registry serves): the result
// callback of its gateway calls (PopNetHelper.f).
package facadeverify;

public interface NetCallback {
    void onSuccess(int code, String response, Object extParams);

    void onError(int code, String errMsg, Object extParams);
}
