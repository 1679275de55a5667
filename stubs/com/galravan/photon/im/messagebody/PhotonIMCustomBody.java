// Stand-in for the IM SDK's custom message body (com.galravan.photon.im), which no registry serves:
// two app-defined integers (arg1 picks the handler) and the payload bytes with their length.
package com.galravan.photon.im.messagebody;

public class PhotonIMCustomBody {
    public int arg1;
    public int arg2;
    public byte[] data = new byte[0];
    public int size;
}
