// Plain stand-in for the push SDK's pass-through message (com.galravan.photon.push.msg): its text.
package com.galravan.photon.push.msg;

public class MoMessage {
    public String text;
}
