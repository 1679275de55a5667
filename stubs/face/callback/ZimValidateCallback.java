// Stand-in for the face-verification SDK (an outside service that no registry serves): the
// listener of one verify request's outcome.
package face.callback;

public interface ZimValidateCallback {
    void onSuccess();

    void onError(String code, String message);

    void onServerError(String code, String message);

    void onValidateFail(String code, String message, String response);

    /** The service asks for a further verification step, at nextUrl. */
    void onNextVerify(int code, String nextUrl);
}
