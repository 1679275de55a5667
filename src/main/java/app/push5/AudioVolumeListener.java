/*
 * Turns volume reports from the adapter into AudioVolumeWeight entries and passes them to the
 * engine's audio handler. Each VolumeInfo becomes one weight with its uid narrowed to int. An
 * empty list is replaced by a single zero-volume entry for the engine's own profile uid, so the
 * handler always gets at least one entry. Nothing is delivered when the engine has no audio
 * handler.
 */
package app.push5;

import com.talvetra.mediacore.audio.AudioVolumeWeight;
import com.talvetra.mediacore.coninf.MRtcAudioHandler;

import java.util.ArrayList;

import app.activity.AudioVolumeAdapter;
import volume.VolumeInfo;

public final class AudioVolumeListener extends AudioVolumeAdapter {
    public final TxPushFilter engine;

    public AudioVolumeListener(TxPushFilter _engine) {
        engine = _engine;
    }

    @Override
    public void onVolumeIndication(ArrayList<VolumeInfo> volumeInfos) {
        final int size = volumeInfos.size();
        AudioVolumeWeight[] weights;
        int count = 0;
        if (size > 0) {
            count = size;
            weights = new AudioVolumeWeight[size];
            int index = 0;
            for (VolumeInfo volumeInfo : volumeInfos) {
                AudioVolumeWeight audioVolumeWeight = new AudioVolumeWeight();
                // The cast keeps only the low 32 bits of the long uid, so a uid outside the int
                // range wraps around.
                audioVolumeWeight.uid = (int) volumeInfo.uid;
                audioVolumeWeight.volume = volumeInfo.volume;
                weights[index] = audioVolumeWeight;
                index++;
            }
        } else {
            // report a single silent entry for the local user
            count = 1;
            weights = new AudioVolumeWeight[1];
            AudioVolumeWeight audioVolumeWeight = new AudioVolumeWeight();
            audioVolumeWeight.uid = engine.videoProfile.uid;
            audioVolumeWeight.volume = 0.0f;
            weights[0] = audioVolumeWeight;
        }
        MRtcAudioHandler audioHandler = engine.audioHandler;
        if (audioHandler != null) {
            // count always equals the array length: three infos give count 3, and an empty list
            // gives 1.
            audioHandler.onAudioVolumeIndication(weights, count);
        }
    }
}
