// Stand-in for the IM SDK's message class (com.galravan.photon.im), which no registry serves:
// a plain message record with the fields the app fills in and reads.
package com.galravan.photon.im;

import com.galravan.photon.im.messagebody.PhotonIMCustomBody;

import java.util.HashMap;
import java.util.Map;

public class PhotonIMMessage {
    public int chatType;
    public String chatWith;
    public String id;
    public String from;
    public String to;
    public long time;
    public int messageType;
    public int status;
    public Map<String, String> extra = new HashMap<>();
    public int atType;
    public PhotonIMCustomBody body;
}
