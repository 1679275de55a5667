// Stand-in for the live-streaming SDK's mixed-stream layout report (the SDK is not served by any
// registry): the users whose streams are mixed into the room's output.
package com.talvetra.momomediaext.utils;

import java.util.ArrayList;
import java.util.List;

public class MMLiveTranscoding {
    public final List<Long> userIds = new ArrayList<>();
    /** Size of the mixed canvas, its video bitrate, and the user id the mixed stream goes out under. */
    public int canvasWidth;
    public int canvasHeight;
    public int videoBitrate;
    public String mid;
}
