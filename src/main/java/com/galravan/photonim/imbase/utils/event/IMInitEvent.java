/*
 * Carries one boolean, initSuccess, set by the constructor in a public field.
 */
package com.galravan.photonim.imbase.utils.event;

public class IMInitEvent {
    public boolean initSuccess;

    public IMInitEvent(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }
}
