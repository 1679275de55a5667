// Stand-in for the face-verification SDK (com.alipay.face.api, an outside SDK that no registry
// serves): receives the result of ZIMFacade.verify.
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
