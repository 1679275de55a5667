package com.galravan.photonim.imbase.chat.ichat;

import com.galravan.photonim.imbase.chat.ChatData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The chat screen as its presenter drives it: shows a loaded page of messages, drops deleted
 * messages and updates a reverted (recalled) one.
 */
public interface IChatView {

    void loadHistory(List list, Map map);

    void deleteMsgs(ArrayList list, String s);

    void revertResult(ChatData data, int code, String message);
}
