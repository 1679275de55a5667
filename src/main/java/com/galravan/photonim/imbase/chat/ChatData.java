/*
 * Holds one chat message for the chat list. The nested Builder collects the fields and build()
 * copies them into the private constructor. Afterwards only the avatar, the send status and the
 * failure notice can change. ChatModel moves the status from sending to sent or failed on the same
 * object. ChatBaseActivity fills an empty avatar once the sender's profile arrives.
 */
package com.galravan.photonim.imbase.chat;

import com.galravan.photonim.imbase.utils.recycleadapter.ItemData;

/**
 * One message of a chat as the chat list shows it: who sent it to whom, when, its kind (msgType)
 * and row kind (itemType), its send status (msgStatus) with the server's notice on failure, and
 * the payload: the text of a text message (content), share cards (shareWeb) and helper templates
 * (officialCustomMessage).
 */
public class ChatData implements ItemData {

    /**
     * Key under which ChatModel stores the message per chat: a stored message with the same id is
     * replaced, and deletes and history merges match by it. A locally sent text gets a random
     * UUID.
     */
    private String msgId;
    private int chatType;
    private String chatWith;
    private String from;
    private String to;
    /**
     * May start empty; ChatBaseActivity sets it from a fetched profile only while it is still
     * empty.
     */
    private String icon;
    /**
     * ChatModel sorts a chat's messages ascending by this value.
     */
    private long time;
    private int msgType;
    /**
     * Received messages map body type 25 to 24 and 2 to 1; a locally sent text uses 2.
     */
    private int itemType;
    /**
     * 2 sending, 3 failed, 4 sent; 0 if the builder never set it.
     */
    private int msgStatus;
    /**
     * Not carried by the Builder, so it stays null until a failed send stores the IM's message
     * here.
     */
    private String notic;
    /**
     * fromMessage sets just one payload by itemType: 24 fills shareWeb, 22 or 23 fill
     * officialCustomMessage, any other fills content, and the other payloads stay null.
     */
    private String content;
    private ShareWeb shareWeb;
    private OfficialCustomMessage officialCustomMessage;

    /**
     * Reached only through Builder.build; a field the builder never set keeps its default, null or
     * 0.
     */
    private ChatData(Builder builder) {
        msgId = builder.msgId;
        chatType = builder.chatType;
        chatWith = builder.chatWith;
        from = builder.from;
        to = builder.to;
        icon = builder.icon;
        time = builder.time;
        msgType = builder.msgType;
        itemType = builder.itemType;
        msgStatus = builder.msgStatus;
        content = builder.content;
        shareWeb = builder.shareWeb;
        officialCustomMessage = builder.officialCustomMessage;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getChatType() {
        return chatType;
    }

    public String getChatWith() {
        return chatWith;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getTime() {
        return time;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getNotic() {
        return notic;
    }

    public void setNotic(String notic) {
        this.notic = notic;
    }

    public String getContent() {
        return content;
    }

    public ShareWeb getShareWeb() {
        return shareWeb;
    }

    public OfficialCustomMessage getOfficialCustomMessage() {
        return officialCustomMessage;
    }

    /**
     * Each setter returns this for chaining; every build() call makes a new ChatData from the
     * values set so far.
     */
    public static final class Builder {
        private String msgId;
        private int chatType;
        private String chatWith;
        private String from;
        private String to;
        private String icon;
        private long time;
        private int msgType;
        private int itemType;
        private int msgStatus;
        private String content;
        private ShareWeb shareWeb;
        private OfficialCustomMessage officialCustomMessage;

        public Builder msgId(String msgId) {
            this.msgId = msgId;
            return this;
        }

        public Builder chatType(int chatType) {
            this.chatType = chatType;
            return this;
        }

        public Builder chatWith(String chatWith) {
            this.chatWith = chatWith;
            return this;
        }

        public Builder from(String from) {
            this.from = from;
            return this;
        }

        public Builder to(String to) {
            this.to = to;
            return this;
        }

        public Builder icon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder time(long time) {
            this.time = time;
            return this;
        }

        public Builder msgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        public Builder itemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder msgStatus(int msgStatus) {
            this.msgStatus = msgStatus;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder shareWeb(ShareWeb shareWeb) {
            this.shareWeb = shareWeb;
            return this;
        }

        public Builder officialCustomMessage(OfficialCustomMessage message) {
            this.officialCustomMessage = message;
            return this;
        }

        public ChatData build() {
            return new ChatData(this);
        }
    }
}
