/*
 * Holds no fields; instances carry no data beyond their type.
 */
package com.galravan.photonim.imbase.utils.event;

public class ClearChatContent {
    public ClearChatContent() {

    }
}
