package com.galravan.photonim.imbase.chat.ichat;

import com.galravan.photonim.imbase.chat.ChatData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the chat model tells its presenter: history pages, deleted and reverted messages,
 * the stored draft, cleared content and file uploads.
 */
public interface IChatModel {

    interface OnLoadHistoryListener {
        void onLoadHistory(List list, Map map);
    }

    interface OnDeleteMsgListener {
        void onDeletemsgResult(ArrayList list, String s);
    }

    interface OnRevertListener {
        void onRevert(ChatData data, int code, String message);
    }

    interface OnGetDraftLitener {
        void onGetDraft(String draft);
    }

    interface OnClearChatContentListener {
        void onClearChatContent();
    }

    interface OnFileUploadListener {
        void onFileUpload(ChatData data, boolean success);
    }
}
