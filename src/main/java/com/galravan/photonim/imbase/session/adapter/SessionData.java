package com.galravan.photonim.imbase.session.adapter;

import com.galravan.photonim.imbase.utils.recycleadapter.ItemData;

/**
 * One row of the session list: the chat (chatType 1 single, 2 group, with chatWith), how it is
 * shown (nickName, icon, bgColor), when it last had a message (lastTime, milliseconds), whether
 * an @ of the user waits in it (showAtTip), whether the other member opened it and the user has not
 * answered (sayHi) and where it sits in the list (itemPosition).
 */
public class SessionData implements ItemData {

    public static final int ITEM_TYPE = 1;

    private int chatType;
    private String chatWith;
    private String nickName;
    private String icon;
    private String bgColor = "";
    private long lastTime;
    private boolean showAtTip;
    private boolean sayHi;
    private int itemPosition;

    public SessionData(int chatType, String chatWith, String nickName, String icon, long lastTime) {
        this.chatType = chatType;
        this.chatWith = chatWith;
        this.nickName = nickName;
        this.icon = icon;
        this.lastTime = lastTime;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }

    public int getChatType() {
        return chatType;
    }

    public String getChatWith() {
        return chatWith;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public String getBgColor() {
        return bgColor;
    }

    public long getLastTime() {
        return lastTime;
    }

    public boolean isShowAtTip() {
        return showAtTip;
    }

    public void setShowAtTip(boolean showAtTip) {
        this.showAtTip = showAtTip;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSayHi() {
        return sayHi;
    }

    public void setSayHi(boolean sayHi) {
        this.sayHi = sayHi;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }
}
