/*
 * Carries one flag, igoreAlert, copied from the constructor argument into a public field.
 */
package com.galravan.photonim.imbase.utils.event;

public class AlertEvent {

    public boolean igoreAlert;

    public AlertEvent(boolean ignoreAlert) {
        igoreAlert = ignoreAlert;
    }
}
