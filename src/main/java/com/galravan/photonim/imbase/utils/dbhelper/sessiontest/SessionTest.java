/*
 * Room entity for the sesstiontest table. Its composite primary key is chatWith, chatType and
 * userId, and there are no other columns. A row is just that triple, so saving an existing triple
 * leaves the stored data unchanged.
 */
package com.galravan.photonim.imbase.utils.dbhelper.sessiontest;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * Key order here sets the column order of the primary key index.
 */
@Entity(tableName = "sesstiontest",primaryKeys = {"chatWith","chatType","userId"})
public class SessionTest {
    @NonNull
    private String chatWith;
    @NonNull
    private int chatType;
    @NonNull
    private String userId;

    public String getChatWith() {
        return chatWith;
    }

    public void setChatWith(String chatWith) {
        this.chatWith = chatWith;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
