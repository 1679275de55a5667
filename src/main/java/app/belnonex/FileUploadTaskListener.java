/*
 * Bridges an async task's completion to chat file-upload handling: when the task finishes, its raw
 * result goes to HttpFileHandler.handleUploadResult together with the chat data and upload
 * listener fixed at construction.
 */
package app.belnonex;

import com.galravan.photonim.imbase.chat.ChatData;
import com.galravan.photonim.imbase.chat.filehandler.HttpFileHandler;
import com.galravan.photonim.imbase.chat.ichat.IChatModel;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

public final class FileUploadTaskListener implements AsycTaskUtil.OnTaskListener {
    public final IChatModel.OnFileUploadListener uploadListener;
    public final ChatData chatData;

    public FileUploadTaskListener(ChatData chatData, IChatModel.OnFileUploadListener uploadListener) {
        this.uploadListener = uploadListener;
        this.chatData = chatData;
    }

    @Override
    public final void onTaskFinished(Object result) {
        // The result is passed on untouched, and none of the three arguments is checked for null
        // here.
        HttpFileHandler.handleUploadResult(uploadListener, chatData, result);
    }
}
