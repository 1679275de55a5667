// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the result callback of its network calls.
package com.veldavan.face.network;

public interface APICallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg, String extraInfo);
}
