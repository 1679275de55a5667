package app.agora.audio;

import android.os.Bundle;
import android.os.Message;

import com.galravan.mdlog.MDLog;

import music.SurroundMusicListener;

/* Forwards accompaniment player status callbacks to the pipeline:
status == -1 -> player failed
status == 1 -> player prepared
status == 2 -> accompaniment finished, message 8201 is sent to the pipeline's handler
other values are ignored. */

public final class MusicStatusListener implements SurroundMusicListener {

    public final AudioEngineBase pipeline;

    public MusicStatusListener(AudioEngineBase pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public final void OnSurroundMusicStatus(Object obj, int state, int extra) {
        String str;
        Bundle bundle = new Bundle();
        AudioEngineBase pipeline = this.pipeline;
        if (state == -1) {
            str = "播放伴奏播放器失败";
        } else if (state == 1) {
            str = "播放伴奏播放器Prepared";
        } else {
            // Only states -1, 1 and 2 are handled. Any other state returns without logging or
            // messaging.
            if (state != 2) {
                return;
            }
            bundle.putString("RecordDesc", "播放伴奏完成");
            // Only completion (state 2) reaches the pipeline's handler, as message 8201 with the
            // description under "RecordDesc". Failure and prepared states are only logged.
            Message obtain = pipeline.messageHandler.obtainMessage();
            obtain.what = 8201;
            obtain.setData(bundle);
            pipeline.messageHandler.sendMessage(obtain);
            MDLog.e("BasePusherPipline_RecordFile", "播放伴奏完成");
            return;
        }
        bundle.putString("RecordDesc", str);
        MDLog.e("BasePusherPipline_RecordFile", str);
    }
}
