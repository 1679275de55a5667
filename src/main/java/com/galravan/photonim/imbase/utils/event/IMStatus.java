/*
 * Pairs an int status with a message string, both public fields set together by the constructor.
 */
package com.galravan.photonim.imbase.utils.event;

public class IMStatus  {

    public int status;
    public String statusMsg;

    public IMStatus(int status, String statusMsg) {
        this.status = status;
        this.statusMsg = statusMsg;
    }
}
