/*
 * Turns each verification outcome into one sendErrorCode(code, message) call for subclasses.
 * Success, next-step and validation failures are encoded in the code string, and the upload
 * callbacks defer to the parent adapter.
 */
package app.verify2;

import app.verify.VerifyTask;

import java.util.List;

public abstract class VerifyCallbackAdapter extends VerifyTask.ListenerAdapter {
    public abstract void sendErrorCode(String code, String msg);

    @Override
    public boolean onContentUploadFailed(VerifyTask task, List<String> failedUrlList) {
        return super.onContentUploadFailed(task, failedUrlList);
    }

    @Override
    public void onContentUploadSuccess() {
        super.onContentUploadSuccess();
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // Z1028 and Z6003 are passed on, every other code is reported as Z1027
        if ("Z1028".equals(errorCode)) {
            sendErrorCode("Z1028", errorMsg);
            return;
        }
        if ("Z6003".equals(errorCode)) {
            sendErrorCode("Z6003", errorMsg);
            return;
        }

        sendErrorCode("Z1027", errorMsg);
    }

    @Override
    public boolean onExtraContentUploadFailed() {
        return super.onExtraContentUploadFailed();
    }

    @Override
    public void onExtraContentUploadSuccess() {
        super.onExtraContentUploadSuccess();
    }

    /**
     * The resource id becomes the code as decimal text, so 42 gives "42", and params becomes the
     * message.
     */
    @Override
    public void onNextVerify(int resource_id, String params) {
        //下一步验证
        sendErrorCode("" + resource_id, params);
    }

    @Override
    public void onServerError(String code, String msg) {
        //服务返回的错误
        sendErrorCode(code, msg);
    }

    /**
     * Success is sent as code Z5120 with a null message, so subclasses must accept a null message.
     */
    @Override
    public void onSuccess() {
        //成功
        sendErrorCode("Z5120", null);
    }

    /**
     * The code gets a fixed prefix, so code 7 gives "VerifyError|7", and supportServiceType is not
     * passed on.
     */
    @Override
    public void onValidateFail(String code, String supportServiceType, String message) {
        //验证失败
        sendErrorCode("VerifyError|" + code, message);
    }
}
