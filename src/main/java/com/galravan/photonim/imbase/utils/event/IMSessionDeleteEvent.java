/*
 * Carries one string, deleteMsg, stored as given, null included, in a public field.
 */
package com.galravan.photonim.imbase.utils.event;

public class IMSessionDeleteEvent {
    public String deleteMsg;

    public IMSessionDeleteEvent(String deleteMsg) {
        this.deleteMsg = deleteMsg;
    }
}
