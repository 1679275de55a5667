package callbacks;

import java.util.ArrayList;

import volume.VolumeInfo;

/**
 * Receives the RTC engine's volume indication: one entry per user heard in the last interval.
 */
public interface VolumeCallback {
    void onVolumeIndication(ArrayList<VolumeInfo> volumeInfos);
}
